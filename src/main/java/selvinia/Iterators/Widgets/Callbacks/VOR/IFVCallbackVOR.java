/*
 * Base VOR iteration callback. After each simulation run it saves the result as a .gph file,
 * formats roughness, bend and alignment figures into a row of the iteration file viewer, and
 * advances the progress frame. The two result maps are held by reference, so subclasses file each
 * result into the same maps the caller owns. singleMap is keyed by iterable, then value. pairMap
 * is keyed by iterable, value, iterable, value.
 */
package selvinia.Iterators.Widgets.Callbacks.VOR;

import Base.NAVAIDUtil;

import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import selvinia.CalcCallbackEntity;
import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationFileViewerVOR;
import selvinia.Iterators.Widgets.IterationProgressFrame;
import selvinia.SELVINIAApp;

public class IFVCallbackVOR implements CalcCallbackEntity {
        ArrayList<Object> currentIterationValues = null;
        HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap;
        HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap;
        IterationFileViewerVOR ifv;
        IterationProgressFrame ipf;
        /**
         * Counts calls to CalcCallback, whether the save succeeded or failed.
         */
        int counter = 0;

        public IFVCallbackVOR(IterationFileViewerVOR ifv, IterationProgressFrame ipf, HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap, HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap, ArrayList<Object> currentIterationValues) {
            this.currentIterationValues = currentIterationValues;
            this.singleMap = singleMap;
            this.pairMap = pairMap;
            this.ifv = ifv;
            this.ipf = ipf;
        }
        @Override
        public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String filename, Path path, ZoneRangeCalculator.TolerenceBias useBias, String preLoadSubtitle) {
            try {

                // Any exception in this block, from saving the file through adding rows, is caught
                // below. A failed run therefore leaves no viewer row, but it still counts toward
                // progress.
                sr.toSavedFile(path.resolve(filename + ".gph").toString(), "");
                // Locale.ENGLISH keeps '.' as the decimal separator whatever the system locale is.
                // The cast assumes this instance is a DecimalFormat.
                //threeDec is the formatted numbers that are printed in the IFV
                DecimalFormat threeDec = (DecimalFormat) NumberFormat.getIntegerInstance(Locale.ENGLISH);
                threeDec.applyPattern("0.000");
                ZoneMax zoneRoughness = sr.getRoughness(0);
                // With the 0.000 pattern, a percentRelative of 2.5 at location 1000 gives "2.500%
                // @ 1000.000".
                String roughness = threeDec.format(zoneRoughness.percentRelative) + "% @ " + threeDec.format(zoneRoughness.location);
                ZoneMax zoneBend = sr.getBendsOverall(0);
                String bend = threeDec.format(zoneBend.percentRelative) + "% @ " + threeDec.format(zoneBend.location);
                double ang = sr.getAlignmentAverage(0, ZoneRangeCalculator.InspectionArea.FAA, ZoneRangeCalculator.Category.CATIII);
                ang = NAVAIDUtil.roundToXDecimalPoints(ang, 2);
                // The rounded angle is shown followed by its value divided by 3.5 in brackets; an
                // angle of 1.75 gives "1.750( 0.500 )".
                String alignment = threeDec.format(ang) + "( " + threeDec.format((ang / 3.5)) + " )";
                String pattern = SELVINIAApp.getSELVINIAView().getFlightType();
                ifv.addFile(filename + ".dat", pattern, alignment, roughness, bend);
                ifv.addFile(path.resolve(filename + ".gph").toString());
                ifv.addCurrentValues(currentIterationValues);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Failure to save Simulation Result");
            }
            // These steps run after the try block, so progress advances even when saving failed.
            counter++;
            ipf.iterationComplete();
            // Returns null, and the VOR subclasses pass this value on as their own result.
            return null;
        }

        @Override
        public void setValue(int percentComplete) {
            ipf.getCurrentProgressBar().setValue(percentComplete);
            ipf.repaint();
        }

}
