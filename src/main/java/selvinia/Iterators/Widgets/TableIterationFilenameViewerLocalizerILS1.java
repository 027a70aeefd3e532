/*
 * Shows ILS1 localizer records in a Swing table. addILS1Data appends seven-cell records to the
 * inherited ils1data list. getRowData turns record i into a display row and appends that row's
 * iterator values. populate rebuilds the table model from every record, so records must be added
 * before it is called. When iteratorValues is not empty, it needs an entry for each record index.
 */
package selvinia.Iterators.Widgets;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.Iterators.IFaceIteratee;
import selvinia.OUNPPMUtil;

import org.apache.commons.lang3.ArrayUtils;

public class TableIterationFilenameViewerLocalizerILS1 extends TableIterationFilenameViewerLocalizerOrGlideslope 
{
    /**
     * Positions inside each seven-cell record built by addILS1Data. Records store SYMMETRY before
     * WIDTH, but getRowData shows width first.
     */
    final int FILENAME = 0;
    final int PATTERN = 1;
    final int ANGLE = 2;
    final int SYMMETRY = 3;
    final int WIDTH = 4;
    final int _90HZ = 5;
    final int _150HZ = 6;

    public void addILS1Data(String filename, String pattern, float angle,
                float symmetry, float width, String _90Hz, String _150Hz)
    {
        // Stores one row as seven cells in FILENAME..._150HZ order. The two tone strings are kept
        // here but are not copied into displayed rows.
        ArrayList<Object> temp = new ArrayList<>();
        
        temp.add(filename);
        temp.add(pattern);
        temp.add(angle);
        temp.add(symmetry);
        temp.add(width);
        temp.add(_90Hz);
        temp.add(_150Hz);
        
        ils1data.add(temp);
    }

    /**
     * cat and area are not used, so the row always comes from ils1data whatever category or area
     * is passed.
     */
    @Override
    Object[] getRowData(ZoneRangeCalculator.Category cat, ZoneRangeCalculator.InspectionArea area, int i)
    {
        // The first seven cells are the fixed data columns in heading order (width, then symmetry),
        // with the two tone columns shown blank.
        // Iterator values for the same row follow from column 7 on.
        Object[] temp = {ils1data.get(i).get(FILENAME), ils1data.get(i).get(PATTERN),
            ils1data.get(i).get(ANGLE), ils1data.get(i).get(WIDTH), ils1data.get(i).get(SYMMETRY),
            "", "" };
        // Stays null when there are no iterator values. ArrayUtils.addAll then returns a copy of
        // temp alone, giving a seven-column row.
        Object[] temp2 = null;
        if(!iteratorValues.isEmpty())
        {
            temp2 = new Object[iteratorValues.get(i).size()];
            for(int j = 0; j < iteratorValues.get(i).size(); j++)
            {
                Object o =  (iteratorValues.get(i).get(j));
                // Iteratee objects are replaced by their iteration-viewer text, and any other
                // value goes into the row as it is.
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
    String toStringITL(){
        // No ILS1 data is written, so the result is always an empty string.
        String s = "";
        
        return s;
    }

    @Override
    void fromFileITL(HashMap<String,String> filename) {
        // Any call throws, so this table cannot be filled from a key/value map.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void populate()
    {

        while (((DefaultTableModel)getModel()).getRowCount() != 0) ((DefaultTableModel)getModel()).removeRow(0);
        // Runs after the model has been emptied by the loop above, so repeated calls show one row
        // per record instead of adding duplicates.
        for(int i = 0 ; i < ils1data.size() ; i ++)
        {
            Object[] rowData = getRowData(ZoneRangeCalculator.Category.CATI, ZoneRangeCalculator.InspectionArea.ENTIRE,i);
            if(getModel() instanceof DefaultTableModel)
            {
                // A new renderer is made for each record and set on columns 2 to 6 after the row
                // is added. Each one replaces the last, so a single renderer ends up serving those
                // columns.
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
                {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                    {
                        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        if(column == 2)
                        {
                            Double d = OUNPPMUtil.parseDouble(value.toString());
                        }
                        else
                        {
                            if(value != null) System.out.println(value.toString());
                            else System.out.println("Null value.");
                            String s = value != null ?  value.toString() : "" ;
                            String[] t = s.split("%");
                            // Only text with something after a "%" splits into two pieces, and the
                            // first piece is then parsed. For example, "150% over" gives 150,
                            // which is above 100 and shows red, while "80% over" shows black. The
                            // infinity sign becomes positive infinity and so is always red.
                            if(t.length > 1)
                            {
                                Double d = !t[0].equals("\u221E") ? OUNPPMUtil.parseDouble(t[0]) : Double.POSITIVE_INFINITY;

                                System.out.println(d);
                                if(d > 100)
                                    this.setForeground(Color.red);
                                else
                                   this.setForeground(Color.black);
                            }

                        }
                        return this;
                    }
                };
                //Add row to iteration viewer
                ((DefaultTableModel)getModel()).addRow(rowData);
                for(int j = 2; j < 7; j++)
                {
                    getColumnModel().getColumn(j).setCellRenderer(renderer);
                }
            }
        }
    }
    
}
