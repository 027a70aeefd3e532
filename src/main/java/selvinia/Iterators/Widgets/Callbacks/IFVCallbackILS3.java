/*
 * Handles one finished simulation run for the three-category view. It saves the run to a .gph file
 * and looks up zone maximum percentages and their locations for each category, zone and inspection
 * area. It also computes rounded alignment averages and adds rows to the iteration file viewer.
 * Whatever happens in that work, it then bumps the shared counter, refreshes the viewer's
 * categories and tells the progress frame the iteration is done. The lookup maps inherited from
 * the base class are only stored here, not filled.
 */
package selvinia.Iterators.Widgets.Callbacks;

import Base.NAVAIDUtil;

import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.NPPMLocalizer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationFileViewerILS3;
import selvinia.Iterators.Widgets.IterationProgressFrame;
import selvinia.SELVINIAApp;

public class IFVCallbackILS3 extends IFVCallbackLocalizerOrGlideslope {

    /**
     * Viewer that receives the formatted result rows and the saved .gph path for each run.
     */
    IterationFileViewerILS3 ifv;

    /**
     * Stores the maps and list it is given rather than copies, so results recorded through this
     * callback land in the caller's maps; the passed list replaces the empty default from the base
     * class.
     */
    public IFVCallbackILS3(IterationFileViewerILS3 ifv, IterationProgressFrame ipf, HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap, HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap, ArrayList<Object> currentIterationValues) {
        this.currentIterationValues = currentIterationValues;
        this.singleMap = singleMap;
        this.pairMap = pairMap;
        this.ifv = ifv;
        this.ipf = ipf;
    }

    /**
     * Always returns null, so no chart frame is produced. Any exception is caught and printed so
     * that the counter, category refresh and completion signal below still run.
     */
    @Override
    public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String filename, Path path, TolerenceBias bias, String preLoadSubtitle) {

        try {
            // Saving comes first; if it throws, no rows are added and the .gph path is not
            // registered with the viewer.
            sr.toSavedFile(path.resolve(filename + ".gph").toString(), "");
            // Locale.ENGLISH fixes the decimal separator as a period whatever the default locale;
            // after the pattern is applied every value prints with exactly three decimals, e.g.
            // 12.3456 becomes "12.346".
            DecimalFormat threeDec = (DecimalFormat) NumberFormat.getIntegerInstance(Locale.ENGLISH);
            threeDec.applyPattern("0.000");

            // FAA is the default area and ENTIRE is used only with the ENTIRE bias; the critical
            // and sensitive lookups below use their own fixed areas either way.
            InspectionArea inspectionArea = InspectionArea.FAA;
            if (bias == TolerenceBias.ENTIRE) {
                inspectionArea = InspectionArea.ENTIRE;
            }
            // Names read zone then category: z3v2c is zone 3, CATII, critical area. CATI takes
            // zones 2 to 3, CATII zones 2 to 4 and CATIII zones 2 to 5, each in three areas, for
            // 27 lookups; every call passes 0 as the second argument.
            ZoneMax z2v1 = sr.getZoneMaximumValues(2, 0, Category.CATI, inspectionArea, bias);
            ZoneMax z2v1c = sr.getZoneMaximumValues(2, 0, Category.CATI, InspectionArea.CRITICAL, bias);
            ZoneMax z2v1s = sr.getZoneMaximumValues(2, 0, Category.CATI, InspectionArea.SENSITIVE, bias);
            ZoneMax z3v1 = sr.getZoneMaximumValues(3, 0, Category.CATI, inspectionArea, bias);
            ZoneMax z3v1c = sr.getZoneMaximumValues(3, 0, Category.CATI, InspectionArea.CRITICAL, bias);
            ZoneMax z3v1s = sr.getZoneMaximumValues(3, 0, Category.CATI, InspectionArea.SENSITIVE, bias);
            ZoneMax z2v2 = sr.getZoneMaximumValues(2, 0, Category.CATII, inspectionArea, bias);
            ZoneMax z2v2c = sr.getZoneMaximumValues(2, 0, Category.CATII, InspectionArea.CRITICAL, bias);
            ZoneMax z2v2s = sr.getZoneMaximumValues(2, 0, Category.CATII, InspectionArea.SENSITIVE, bias);
            ZoneMax z3v2 = sr.getZoneMaximumValues(3, 0, Category.CATII, inspectionArea, bias);
            ZoneMax z3v2c = sr.getZoneMaximumValues(3, 0, Category.CATII, InspectionArea.CRITICAL, bias);
            ZoneMax z3v2s = sr.getZoneMaximumValues(3, 0, Category.CATII, InspectionArea.SENSITIVE, bias);
            ZoneMax z4v2 = sr.getZoneMaximumValues(4, 0, Category.CATII, inspectionArea, bias);
            ZoneMax z4v2c = sr.getZoneMaximumValues(4, 0, Category.CATII, InspectionArea.CRITICAL, bias);
            ZoneMax z4v2s = sr.getZoneMaximumValues(4, 0, Category.CATII, InspectionArea.SENSITIVE, bias);
            ZoneMax z2v3 = sr.getZoneMaximumValues(2, 0, Category.CATIII, inspectionArea, bias);
            ZoneMax z2v3c = sr.getZoneMaximumValues(2, 0, Category.CATIII, InspectionArea.CRITICAL, bias);
            ZoneMax z2v3s = sr.getZoneMaximumValues(2, 0, Category.CATIII, InspectionArea.SENSITIVE, bias);
            ZoneMax z3v3 = sr.getZoneMaximumValues(3, 0, Category.CATIII, inspectionArea, bias);
            ZoneMax z3v3c = sr.getZoneMaximumValues(3, 0, Category.CATIII, InspectionArea.CRITICAL, bias);
            ZoneMax z3v3s = sr.getZoneMaximumValues(3, 0, Category.CATIII, InspectionArea.SENSITIVE, bias);
            ZoneMax z4v3 = sr.getZoneMaximumValues(4, 0, Category.CATIII, inspectionArea, bias);
            ZoneMax z4v3c = sr.getZoneMaximumValues(4, 0, Category.CATIII, InspectionArea.CRITICAL, bias);
            ZoneMax z4v3s = sr.getZoneMaximumValues(4, 0, Category.CATIII, InspectionArea.SENSITIVE, bias);
            ZoneMax z5v3 = sr.getZoneMaximumValues(5, 0, Category.CATIII, inspectionArea, bias);
            ZoneMax z5v3c = sr.getZoneMaximumValues(5, 0, Category.CATIII, InspectionArea.CRITICAL, bias);
            ZoneMax z5v3s = sr.getZoneMaximumValues(5, 0, Category.CATIII, InspectionArea.SENSITIVE, bias);

            // Each string has the form percent, "% @ ", location; a percent of 12.3456 at location
            // 1500 gives "12.346% @ 1500.000".
            String Zone21 = threeDec.format(z2v1.getPercent(bias)) + "% @ " + threeDec.format(z2v1.location);
            String Zone21c = threeDec.format(z2v1c.getPercent(bias)) + "% @ " + threeDec.format(z2v1c.location);
            String Zone21s = threeDec.format(z2v1s.getPercent(bias)) + "% @ " + threeDec.format(z2v1s.location);
            String Zone31 = threeDec.format(z3v1.getPercent(bias)) + "% @ " + threeDec.format(z3v1.location);
            String Zone31c = threeDec.format(z3v1c.getPercent(bias)) + "% @ " + threeDec.format(z3v1c.location);
            String Zone31s = threeDec.format(z3v1s.getPercent(bias)) + "% @ " + threeDec.format(z3v1s.location);

            String Zone22 = threeDec.format(z2v2.getPercent(bias)) + "% @ " + threeDec.format(z2v2.location);
            String Zone22c = threeDec.format(z2v2c.getPercent(bias)) + "% @ " + threeDec.format(z2v2c.location);
            String Zone22s = threeDec.format(z2v2s.getPercent(bias)) + "% @ " + threeDec.format(z2v2s.location);
            String Zone32 = threeDec.format(z3v2.getPercent(bias)) + "% @ " + threeDec.format(z3v2.location);
            String Zone32c = threeDec.format(z3v2c.getPercent(bias)) + "% @ " + threeDec.format(z3v2c.location);
            String Zone32s = threeDec.format(z3v2s.getPercent(bias)) + "% @ " + threeDec.format(z3v2s.location);
            String Zone42 = threeDec.format(z4v2.getPercent(bias)) + "% @ " + threeDec.format(z4v2.location);
            String Zone42c = threeDec.format(z4v2c.getPercent(bias)) + "% @ " + threeDec.format(z4v2c.location);
            String Zone42s = threeDec.format(z4v2s.getPercent(bias)) + "% @ " + threeDec.format(z4v2s.location);

            String Zone23 = threeDec.format(z2v3.getPercent(bias)) + "% @ " + threeDec.format(z2v3.location);
            String Zone23c = threeDec.format(z2v3c.getPercent(bias)) + "% @ " + threeDec.format(z2v3c.location);
            String Zone23s = threeDec.format(z2v3s.getPercent(bias)) + "% @ " + threeDec.format(z2v3s.location);
            String Zone33 = threeDec.format(z3v3.getPercent(bias)) + "% @ " + threeDec.format(z3v3.location);
            String Zone33c = threeDec.format(z3v3c.getPercent(bias)) + "% @ " + threeDec.format(z3v3c.location);
            String Zone33s = threeDec.format(z3v3s.getPercent(bias)) + "% @ " + threeDec.format(z3v3s.location);
            String Zone43 = threeDec.format(z4v3.getPercent(bias)) + "% @ " + threeDec.format(z4v3.location);
            String Zone43c = threeDec.format(z4v3c.getPercent(bias)) + "% @ " + threeDec.format(z4v3c.location);
            String Zone43s = threeDec.format(z4v3s.getPercent(bias)) + "% @ " + threeDec.format(z4v3s.location);
            String Zone53 = threeDec.format(z5v3.getPercent(bias)) + "% @ " + threeDec.format(z5v3.location);
            String Zone53c = threeDec.format(z5v3c.getPercent(bias)) + "% @ " + threeDec.format(z5v3c.location);
            String Zone53s = threeDec.format(z5v3s.getPercent(bias)) + "% @ " + threeDec.format(z5v3s.location);

            // All three averages use CATIII whichever category the rows belong to, so every row of
            // a run shows the same angles.
            double ang = sr.getAlignmentAverage(0, inspectionArea, Category.CATIII);
            double angc = sr.getAlignmentAverage(0, InspectionArea.CRITICAL, Category.CATIII);
            double angs = sr.getAlignmentAverage(0, InspectionArea.SENSITIVE, Category.CATIII);

            // Rounded to two decimals before the later float cast, e.g. 3.14159 becomes 3.14.
            ang = NAVAIDUtil.roundToXDecimalPoints(ang, 2);
            angc = NAVAIDUtil.roundToXDecimalPoints(angc, 2);
            angs = NAVAIDUtil.roundToXDecimalPoints(angs, 2);

            String pattern = SELVINIAApp.getSELVINIAView().getFlightType();
            // With a localizer model, three separate rows are added, one per category, each
            // starting with the same file name, pattern and angles. Otherwise a single row holds
            // all three categories with the angles repeated for each, and only zones 2 and 3 are
            // passed, so the zone 4 and 5 strings are built but not used.
            if (SELVINIAApp.getSELVINIAView().navModel instanceof NPPMLocalizer) {
                ifv.addFile(filename + ".dat", pattern, (float) ang, (float) angc, (float) angs, Zone21, Zone31, Zone21c, Zone31c, Zone21s, Zone31s);
                ifv.addFile(filename + ".dat", pattern, (float) ang, (float) angc, (float) angs, Zone22, Zone32, Zone42, Zone22c, Zone32c, Zone42c, Zone22s, Zone32s, Zone42s);
                ifv.addFile(filename + ".dat", pattern, (float) ang, (float) angc, (float) angs, Zone23, Zone33, Zone43, Zone53, Zone23c, Zone33c, Zone43c, Zone53c, Zone23s, Zone33s, Zone43s, Zone53s);
            } else {
                ifv.addFile(filename + ".dat", pattern, (float) ang, (float) angc, (float) angs, Zone21, Zone31, Zone21c, Zone31c, Zone21s, Zone31s, (float) ang, (float) angc, (float) angs, Zone22, Zone32, Zone22c, Zone32c, Zone22s, Zone32s, (float) ang, (float) angc, (float) angs, Zone23, Zone33, Zone23c, Zone33c, Zone23s, Zone33s);
            }
            // The .gph file is registered after the rows, followed by the iteration values this
            // run was made with.
            ifv.addFile(path.resolve(filename + ".gph"));
            ifv.addCurrentValues(currentIterationValues);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Failure to save Simulation Result");
        }

        // Incremented even when saving or formatting failed, so it counts callbacks, not
        // successful saves.
        counter++;
        // A null event is passed; the categories listener is triggered directly to refresh the
        // viewer with the new rows.
        ifv.getCatagories().actionPerformed(null);
        ipf.iterationComplete();
        return null;
    }
}
