/*
 * Shows localizer zone values for CAT I, CAT II and CAT III in a Swing table. Each category has
 * separate FAA, sensitive and critical record lists held in inherited fields.
 * populateFromCatAndArea takes a category and area from getCatFromBox and getAreaFromBox, and
 * getRowData turns the chosen list into rows with each row's iterator values appended. toStringITL
 * writes all nine lists, the graphs and the iterator values as key=value lines, and fromFileITL
 * reads the same keys back through addCatData. Angle cells turn red outside the category's
 * tolerance, and percentage cells turn red above 100.
 */
package selvinia.Iterators.Widgets;

import Units.AftrUnits;

import java.awt.Color;
import java.awt.Component;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.GraphPTS.Tolerences.TolerencesAlignmentLocalizer;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.Traces.PreTraceLocalizerOrGlideslope;
import selvinia.Iterators.IFaceIteratee;
import selvinia.SELVINIAApp;
import selvinia.OUNPPMUtil;

import org.apache.commons.lang3.ArrayUtils;

public class TableIterationFilenameViewerLocalizerILS3 extends TableIterationFilenameViewerLocalizerOrGlideslope
{
    final int FILENAME = 0;
    final int PATTERN = 1;
    final int ANGLE = 2;
    final int ZONE2 = 3;
    final int ZONE3 = 4;
    final int ZONE4 = 5;
    final int ZONE5 = 6;

    /**
     * Keeps the two combo boxes in inherited fields; nothing is read from them here.
     */
    public TableIterationFilenameViewerLocalizerILS3(JComboBox catBox, JComboBox areaBox)
    {
        this.catBox = catBox;
        this.areaBox = areaBox;
    }

    /**
     * Returns seven fixed cells plus row i's iterator values. It returns null for a category that
     * is not CAT I, CAT II or CAT III and is not accepted by useICAO. For example, CATII with
     * SENSITIVE reads catIIDataSensitive and shows zone 2 to zone 4 with a blank last cell.
     */
    @Override
    Object[] getRowData(ZoneRangeCalculator.Category cat, ZoneRangeCalculator.InspectionArea area, int i)
    {
        ArrayList<ArrayList<Object>> catToUse = null;
        // CAT I and ICAO categories share the CAT I data
        if(cat != ZoneRangeCalculator.Category.CATI && !useICAO(cat))
        {
            // For CAT II and CAT III the area must be FAA, SENSITIVE or CRITICAL. Any other area
            // leaves catToUse null before the row is read from it.
            if(cat == ZoneRangeCalculator.Category.CATII)
            {
                switch(area)
                {
                    case FAA:
                        catToUse = catIIData;
                        break;
                    case SENSITIVE:
                        catToUse = catIIDataSensitive;
                        break;
                    case CRITICAL:
                        catToUse = catIIDataCritical;
                        break;
                    default:
                        break;
                }
                Object[] temp =  {catToUse.get(i).get(FILENAME), catToUse.get(i).get(PATTERN),
                                  catToUse.get(i).get(ANGLE), catToUse.get(i).get(ZONE2), catToUse.get(i).get(ZONE3),
                                  catToUse.get(i).get(ZONE4), ""};
                // Iterator values are appended the same way in all three branches. A null temp2
                // makes ArrayUtils.addAll return a copy of temp alone, and a non-empty
                // iteratorValues must hold an entry at index i.
                Object[] temp2 = null;
                if(!iteratorValues.isEmpty())
                {
                    temp2 = new Object[iteratorValues.get(i).size()];
                    for(int j = 0; j < iteratorValues.get(i).size(); j++)
                    {
                        Object o =  (iteratorValues.get(i).get(j));
                        if(o instanceof IFaceIteratee)
                        {
                            temp2[j] = ((IFaceIteratee)o).toStringIterationFileViewer();
                        }
                        else
                        {
                            temp2[j] = o;
                        }
                    }
                }
                return ArrayUtils.addAll(temp,temp2);
            }
            if(cat == ZoneRangeCalculator.Category.CATIII)
            {
                switch(area)
                {
                    case FAA:
                        catToUse = catIIIData;
                        break;
                    case SENSITIVE:
                        catToUse = catIIIDataSensitive;
                        break;
                    case CRITICAL:
                        catToUse = catIIIDataCritical;
                        break;
                    default:
                        break;
                }
                Object[] temp =  {catToUse.get(i).get(FILENAME), catToUse.get(i).get(PATTERN),
                                  catToUse.get(i).get(ANGLE), catToUse.get(i).get(ZONE2), catToUse.get(i).get(ZONE3),
                                  catToUse.get(i).get(ZONE4), catToUse.get(i).get(ZONE5)};
                Object[] temp2 = null;
                if(!iteratorValues.isEmpty())
                {
                    temp2 = new Object[iteratorValues.get(i).size()];
                    for(int j = 0; j < iteratorValues.get(i).size(); j++)
                    {
                        Object o =  (iteratorValues.get(i).get(j));
                        if(o instanceof IFaceIteratee)
                        {
                            temp2[j] = ((IFaceIteratee)o).toStringIterationFileViewer();
                        }
                        else
                        {
                            temp2[j] = o;
                        }
                    }
                }
                return ArrayUtils.addAll(temp,temp2);
            }
            // A category that is neither CAT II nor CAT III, and is rejected by useICAO, gets no
            // row.
            return null;
        }
        switch(area)
        {
            case FAA:
                catToUse = catIData;
                break;
            case SENSITIVE:
                catToUse = catIDataSensitive;
                break;
            case CRITICAL:
                catToUse = catIDataCritical;
                break;
            default:
                return null;
        }
        Object[] temp =  {catToUse.get(i).get(FILENAME), catToUse.get(i).get(PATTERN),
                          catToUse.get(i).get(ANGLE), catToUse.get(i).get(ZONE2), catToUse.get(i).get(ZONE3),
                          "", ""};
        Object[] temp2 = null;
        if(!iteratorValues.isEmpty())
        {
            temp2 = new Object[iteratorValues.get(i).size()];
            for(int j = 0; j < iteratorValues.get(i).size(); j++)
            {
                Object o =  (iteratorValues.get(i).get(j));
                if(o instanceof IFaceIteratee)
                {
                    temp2[j] = ((IFaceIteratee)o).toStringIterationFileViewer();
                }
                else
                {
                    temp2[j] = o;
                }
            }
        }
        return ArrayUtils.addAll(temp,temp2);
    }

    @Override
    public String toStringITL()
    {
        String s = "";
        // The keys written here are exactly the ones fromFileITL reads, so a key renamed on one
        // side stops loading on the other. SIZE counts only catIData, yet fromFileITL uses it as
        // the index range for all three categories and the graphs.
        s += DatEnvironmentMap.getDefaultToken() + "\n";
        s += "Baseline=" + baselineFilename + "\n";
        s += "SIZE=" + catIData.size() + "\n";
        for(int i = 0; i < catIData.size(); i ++)
        {
            s += "CATI_" + i + "_filename=" + catIData.get(i).get(FILENAME) + "\n";
            s += "CATI_" + i + "_pattern=" + catIData.get(i).get(PATTERN) + "\n";
            s += "CATI_" + i + "_angle=" + catIData.get(i).get(ANGLE) + "\n";
            s += "CATI_" + i + "_zone2=" + catIData.get(i).get(ZONE2) + "\n";
            s += "CATI_" + i + "_zone3=" + catIData.get(i).get(ZONE3) + "\n";
        }
        // Critical and sensitive records save only the angle and zones, marked with a c or s
        // suffix under the same category and index. On loading they are passed with the FAA record
        // of that index in a single addCatData call.
        for(int i = 0; i < catIDataCritical.size(); i ++)
        {
            s += "CATI_" + i + "_anglec=" + catIDataCritical.get(i).get(ANGLE) + "\n";
            s += "CATI_" + i + "_zone2c=" + catIDataCritical.get(i).get(ZONE2) + "\n";
            s += "CATI_" + i + "_zone3c=" + catIDataCritical.get(i).get(ZONE3) + "\n";
        }
        for(int i = 0; i < catIDataSensitive.size(); i ++)
        {
            s += "CATI_" + i + "_angles=" + catIDataSensitive.get(i).get(ANGLE) + "\n";
            s += "CATI_" + i + "_zone2s=" + catIDataSensitive.get(i).get(ZONE2) + "\n";
            s += "CATI_" + i + "_zone3s=" + catIDataSensitive.get(i).get(ZONE3) + "\n";
        }
        // CAT II adds a zone4 key to each of its three lists, and CAT III below adds zone4 and
        // zone5.
        for(int i = 0; i < catIIData.size(); i ++)
        {
            s += "CATII_" + i + "_filename=" + catIIData.get(i).get(FILENAME) + "\n";
            s += "CATII_" + i + "_pattern=" + catIIData.get(i).get(PATTERN) + "\n";
            s += "CATII_" + i + "_angle=" + catIIData.get(i).get(ANGLE) + "\n";
            s += "CATII_" + i + "_zone2=" + catIIData.get(i).get(ZONE2) + "\n";
            s += "CATII_" + i + "_zone3=" + catIIData.get(i).get(ZONE3) + "\n";
            s += "CATII_" + i + "_zone4=" + catIIData.get(i).get(ZONE4) + "\n";
        }
        for(int i = 0; i < catIIDataCritical.size(); i ++)
        {
            s += "CATII_" + i + "_anglec=" + catIIDataCritical.get(i).get(ANGLE) + "\n";
            s += "CATII_" + i + "_zone2c=" + catIIDataCritical.get(i).get(ZONE2) + "\n";
            s += "CATII_" + i + "_zone3c=" + catIIDataCritical.get(i).get(ZONE3) + "\n";
            s += "CATII_" + i + "_zone4c=" + catIIDataCritical.get(i).get(ZONE4) + "\n";
        }
        for(int i = 0; i < catIIDataSensitive.size(); i ++)
        {
            s += "CATII_" + i + "_angles=" + catIIDataSensitive.get(i).get(ANGLE) + "\n";
            s += "CATII_" + i + "_zone2s=" + catIIDataSensitive.get(i).get(ZONE2) + "\n";
            s += "CATII_" + i + "_zone3s=" + catIIDataSensitive.get(i).get(ZONE3) + "\n";
            s += "CATII_" + i + "_zone4s=" + catIIDataSensitive.get(i).get(ZONE4) + "\n";
        }
        for(int i = 0; i < catIIIData.size(); i ++)
        {
            s += "CATIII_" + i + "_filename=" + catIIIData.get(i).get(FILENAME) + "\n";
            s += "CATIII_" + i + "_pattern=" + catIIIData.get(i).get(PATTERN) + "\n";
            s += "CATIII_" + i + "_angle=" + catIIIData.get(i).get(ANGLE) + "\n";
            s += "CATIII_" + i + "_zone2=" + catIIIData.get(i).get(ZONE2) + "\n";
            s += "CATIII_" + i + "_zone3=" + catIIIData.get(i).get(ZONE3) + "\n";
            s += "CATIII_" + i + "_zone4=" + catIIIData.get(i).get(ZONE4) + "\n";
            s += "CATIII_" + i + "_zone5=" + catIIIData.get(i).get(ZONE5) + "\n";
        }
        for(int i = 0; i < catIIIDataCritical.size(); i ++)
        {
            s += "CATIII_" + i + "_anglec=" + catIIIDataCritical.get(i).get(ANGLE) + "\n";
            s += "CATIII_" + i + "_zone2c=" + catIIIDataCritical.get(i).get(ZONE2) + "\n";
            s += "CATIII_" + i + "_zone3c=" + catIIIDataCritical.get(i).get(ZONE3) + "\n";
            s += "CATIII_" + i + "_zone4c=" + catIIIDataCritical.get(i).get(ZONE4) + "\n";
            s += "CATIII_" + i + "_zone5c=" + catIIIDataCritical.get(i).get(ZONE5) + "\n";
        }
        for(int i = 0; i < catIIIDataSensitive.size(); i ++)
        {
            s += "CATIII_" + i + "_angles=" + catIIIDataSensitive.get(i).get(ANGLE) + "\n";
            s += "CATIII_" + i + "_zone2s=" + catIIIDataSensitive.get(i).get(ZONE2) + "\n";
            s += "CATIII_" + i + "_zone3s=" + catIIIDataSensitive.get(i).get(ZONE3) + "\n";
            s += "CATIII_" + i + "_zone4s=" + catIIIDataSensitive.get(i).get(ZONE4) + "\n";
            s += "CATIII_" + i + "_zone5s=" + catIIIDataSensitive.get(i).get(ZONE5) + "\n";
        }
        // fromFileITL reads Graph_i for each index below SIZE.
        for(int i = 0; i < graphs.size(); i ++)
        {
            s += "Graph_" + i + "=" + graphs.get(i) + "\n";
        }
        // Iterator values go last; fromFileITL parses them after every record and graph has been
        // added.
        s += this.toStringIteratorValues();
        return s;
    }

    @Override
    public void fromFileITL(HashMap<String, String> m)
    {
        try
        {
            // A missing or non-numeric SIZE makes parseInt throw before any record is added. The
            // catch below then prints the stack trace and the method returns.
            int size = Integer.parseInt(m.get("SIZE"));
            baselineFilename = Paths.get(m.get("Baseline"));
            // Each index makes three addCatData calls, one each for CAT I, CAT II and CAT III.
            // Each call passes the filename and pattern, then the FAA, critical and sensitive
            // angles, then the FAA, critical and sensitive zone strings. For example, SIZE=2 reads
            // the keys CATI_0 through CATIII_1, makes six addCatData calls and adds two graphs.
            for(int i = 0; i < size; i ++)
            {
                // The three angle keys must be present and numeric. A missing one makes
                // Float.parseFloat throw, which ends the load and keeps the records already added
                // for earlier indexes. Missing zone keys are passed on as null.
                addCatData(m.get("CATI_" + i + "_filename"), m.get("CATI_" + i + "_pattern"), Float.parseFloat(m.get("CATI_" + i + "_angle")),
                           Float.parseFloat(m.get("CATI_" + i + "_anglec")),Float.parseFloat(m.get("CATI_" + i + "_angles")),m.get("CATI_" + i + "_zone2"),m.get("CATI_" + i + "_zone3"),
                           m.get("CATI_" + i + "_zone2c"),m.get("CATI_" + i + "_zone3c"),m.get("CATI_" + i + "_zone2s"),m.get("CATI_" + i + "_zone3s"));
                addCatData(m.get("CATII_" + i + "_filename"), m.get("CATII_" + i + "_pattern"), Float.parseFloat(m.get("CATII_" + i + "_angle")),
                           Float.parseFloat(m.get("CATII_" + i + "_anglec")),Float.parseFloat(m.get("CATII_" + i + "_angles")),m.get("CATII_" + i + "_zone2"),m.get("CATII_" + i + "_zone3"),
                           m.get("CATII_" + i + "_zone4"),m.get("CATII_" + i + "_zone2c"),m.get("CATII_" + i + "_zone3c"),m.get("CATII_" + i + "_zone4c"),
                           m.get("CATII_" + i + "_zone2s"),m.get("CATII_" + i + "_zone3s"),m.get("CATII_" + i + "_zone4s"));
                addCatData(m.get("CATIII_" + i + "_filename"), m.get("CATIII_" + i + "_pattern"), Float.parseFloat(m.get("CATIII_" + i + "_angle")),
                           Float.parseFloat(m.get("CATIII_" + i + "_anglec")),Float.parseFloat(m.get("CATIII_" + i + "_angles")), m.get("CATIII_" + i + "_zone2"),m.get("CATIII_" + i + "_zone3"),
                           m.get("CATIII_" + i + "_zone4"),m.get("CATIII_" + i + "_zone5"),m.get("CATIII_" + i + "_zone2c"),m.get("CATIII_" + i + "_zone3c"),
                           m.get("CATIII_" + i + "_zone4c"),m.get("CATIII_" + i + "_zone5c"),m.get("CATIII_" + i + "_zone2s"),m.get("CATIII_" + i + "_zone3s"),
                           m.get("CATIII_" + i + "_zone4s"),m.get("CATIII_" + i + "_zone5s"));
                // A missing Graph_i key adds a null entry, because HashMap.get returns null.
                graphs.add(m.get("Graph_" + i));
            }
            // Runs only after every index has loaded without an exception.
            parseIteratorValues(m);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every row for the current category and area. The row count is catIData.size() even
     * when CAT II or CAT III is chosen, so those lists need at least as many records at the
     * requested area.
     */
    void populateFromCatAndArea()
    {
        System.out.println("Populating.");
        while (((DefaultTableModel)getModel()).getRowCount() != 0) ((DefaultTableModel)getModel()).removeRow(0);
        for(int i = 0 ; i < catIData.size() ; i ++)
        {
            // The category is read for each row. The renderer built below also captures it to look
            // up the angle tolerance.
            ZoneRangeCalculator.Category cat = getCatFromBox();
            ZoneRangeCalculator.InspectionArea area = getAreaFromBox();
            Object[] rowData = getRowData(cat, area, i);
            if(getModel() instanceof DefaultTableModel)
            {
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
                {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                    {
                        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        // Angle column: the magnitude is compared with the code P tolerance for
                        // the category. For example, a tolerance of 5 and an angle of -6 give 6 >
                        // 5, so the cell shows red, while 4.5 shows black.
                        if(column == 2)
                        {
                            Double d = OUNPPMUtil.parseDouble(value.toString());
                            Double microamps = TolerencesAlignmentLocalizer.getTolerence(cat, TolerencesAlignmentLocalizer.InspectionCode.CodeP);
                            Double tollerenceInDegrees =  Double.valueOf(AftrUnits.convertCourseWidthValue(microamps, "uA","deg",
                                                                         ((PreTraceLocalizerOrGlideslope)(SELVINIAApp.getSELVINIAView().navModel.getTraces().get(0))).getCrsCourseWidth()));
                            
                            if(Math.abs(d) > microamps)
                                this.setForeground(Color.red);
                            else
                               this.setForeground(Color.black);
                        }
                        else
                        {
                            if(value != null) System.out.println(value.toString());
                            else System.out.println("Null value.");
                            String s = value != null ?  value.toString() : "" ;
                            // Cells with text on both sides of "%" are red above 100, and the
                            // infinity sign always shows red. A cell like "50%" splits into a
                            // single piece and shows black.
                            String[] t = s.split("%");
                            if(t.length > 1)
                            {
                                Double d = !t[0].equals("\u221E") ? OUNPPMUtil.parseDouble(t[0]) : Double.POSITIVE_INFINITY;

                                System.out.println(d);
                                if(d > 100)
                                    this.setForeground(Color.red);
                                else
                                   this.setForeground(Color.black);
                            }
                            else
                                this.setForeground(Color.black);
                        }
                        return this;
                    }
                };
                //Add row to iteration viewer
                ((DefaultTableModel)getModel()).addRow(rowData);
                // Each row installs a new renderer on columns 2 to 6 and replaces the previous
                // one. Within one call every renderer carries the same category.
                for(int j = 2; j < 7; j++)
                {
                    getColumnModel().getColumn(j).setCellRenderer(renderer);
                }
            }
        }
    }
}
