/*
 * A Swing table listing VOR iteration results. Each row joins five stored text fields (file name,
 * pattern, alignment, roughness, bend) with that row's iterator values, and clicking a row loads
 * and plots the saved graph at the same index. catIData, iteratorValues and graphs are parallel
 * lists indexed by row, and populateFromData rebuilds the table model from them. toStringITL and
 * fromFileITL write and read the five fields and the graph paths as key=value lines.
 */
package selvinia.Iterators.Widgets;

import Base.NAVAIDUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIteratee;
import selvinia.SELVINIAApp;
import selvinia.OUNPPMUtil;

import org.apache.commons.lang3.ArrayUtils;

public class TableIterationFilenameViewerVOR extends JTable implements MouseListener{
 /**
  * Holds one list per row and is replaced wholesale by setIteratorValues; it needs at least as
  * many entries as catIData, or getData fails.
  */
 protected ArrayList<ArrayList<Object>> iteratorValues=new ArrayList<ArrayList<Object>>();
 /**
  * Holds the saved result paths, indexed by the clicked row in mouseClicked.
  */
 public ArrayList<String> graphs=new ArrayList<String>();

 
 public ArrayList<ArrayList<Object>> catIData=new ArrayList<ArrayList<Object>>();
 public Path baselineFilename;
 /**
  * Matches the five fields addData stores ahead of the iterator values.
  */
 public static final int ROW_LENGTH_NOT_INCLUDING_ITERATOR_DATA=5;
 
 
 public void addData(String filename,String pattern,String alignment,String roughness,String bend)
  {
  
  
  ArrayList<Object> temp=new ArrayList<Object>();
  temp.add(filename);
  temp.add(pattern);
  temp.add(alignment);
  temp.add(roughness);
  temp.add(bend);
  catIData.add(temp);
  
  
  
  }
  
  public void setIteratorValues(ArrayList<ArrayList<Object>> values){
  iteratorValues=values;
   
  }
 /**
  * Builds one row from the five stored fields followed by the row's iterator values, with any
  * IFaceIteratee shown as its viewer text; for example, two iterator values give a 7-element row.
  */
 Object[] getData(int i)
      {
      Object[]temp={catIData.get(i).get(0),
                    catIData.get(i).get(1),
                    catIData.get(i).get(2),
                    catIData.get(i).get(3),
                    catIData.get(i).get(4)
                   };
      Object[]temp2=new Object[iteratorValues.get(i).size()];
      for(int j=0;j<iteratorValues.get(i).size();j+=1){
      Object o=iteratorValues.get(i).get(j);
      if(o instanceof IFaceIteratee){
      temp2[j]=((IFaceIteratee)o).toStringIterationFileViewer();
         
         }
      else{
         
         temp2[j]=o;  
         }
         
         
      }
      return ArrayUtils.addAll(temp,temp2);
      
      }
 public void populateFromData()
      {
      System.out.println("Populating.");
      // Removes row 0 until the model is empty, so a rebuild never duplicates earlier rows.
      while(((DefaultTableModel)this.getModel()).getRowCount()!=0)
         ((DefaultTableModel)this.getModel()).removeRow(0);
      for(int i=0;i<catIData.size();i+=1)
         {
         Object[]rowData=getData(i);
         if(this.getModel()instanceof DefaultTableModel)
            {
            // Values above 100% are shown in red
            DefaultTableCellRenderer renderer=new DefaultTableCellRenderer(){

                    @Override
                    public Component getTableCellRendererComponent(JTable table,
                            Object value, boolean isSelected, boolean hasFocus,
                            int row, int column)
                   {
                      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                      // The renderer component is reused across cells, so the colour is reset to
                      // black on every call.
                      setForeground(Color.black);
                      if(value!=null)
                        System.out.println(value.toString());
                      else
                          System.out.println("Null value.");
                      // A null becomes an empty string, which splits into one part and stays
                      // black.
                      String s=(value!=null) ?  value.toString():  "";
                      String[] t = s.split("%");
                      // split drops trailing empty parts, so "120%" yields one part and stays
                      // black, while "120% x" yields two parts and turns red because 120 > 100.
                      if(t.length>1)
                          {
                          Double d=OUNPPMUtil.parseDouble(t[0]);
                          System.out.println(d);
                          if(d>100.0)
                              setForeground(Color.red);
                          }
                      return this;
                     }
                };
            
            ((DefaultTableModel)this.getModel()).addRow(rowData);
           // Columns 2 to 4 hold alignment, roughness and bend.
           for(int j=2;j<5;j+=1)
                {
                this.getColumnModel().getColumn(j).setCellRenderer(renderer);
                }
            }
         }
      
      
      }
 
 
  
   @Override
    public void mouseClicked(MouseEvent e) {
         System.out.println("Mouse clicked: table");
    int col = columnAtPoint(e.getPoint());
    int row = rowAtPoint(e.getPoint());

    if (col != -1 && row!=-1) {
         System.out.println(" A cell ");
         try {
             // The view's row index selects the graph path, so graphs needs a path for every row
             // shown.
             SimulationResults sr = SimulationResults.fromSavedFile(graphs.get(row));
             sr.toGraph(SELVINIAApp.getSELVINIAView().navModel);
         } catch (FileNotFoundException ex) {
             Logger.getLogger(TableIterationFilenameViewerLocalizerILS3.class.getName()).log(Level.SEVERE, null, ex);
         }
    }
         else
         System.out.println("Not a cell.");
    
    }

    @Override
    public void mousePressed(MouseEvent e) {
       
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        
    }

    @Override
    public void mouseEntered(MouseEvent e) {
       
    }

    @Override
    public void mouseExited(MouseEvent e) {
       
    }

   

 
 
 
  /**
   * Writes a header token line, then SIZE=n, then five index-prefixed keys per row, then Graph_i
   * lines; for example, one row gives 0_filename=... through Graph_0=.... Iterator values are not
   * written.
   */
  public String toStringITL(){
  String s="";
  s=s+DatEnvironmentMap.getDefaultToken()+"\n";
  s=s+"SIZE="+catIData.size()+"\n";
  for(int i=0;i<catIData.size();i=i+1){
  s=s+i+"_filename="+catIData.get(i).get(0)+"\n";
  s=s+i+"_pattern="+catIData.get(i).get(1)+"\n";
  s=s+i+"_alignment="+catIData.get(i).get(2)+"\n";
  s=s+i+"_roughness="+catIData.get(i).get(3)+"\n";
  s=s+i+"_bend="+catIData.get(i).get(4)+"\n";
  }
  for(int i=0;i<graphs.size();i=i+1){
  s=s+"Graph_"+i+"="+graphs.get(i)+"\n";
  }
  return s; 
  }
  /**
   * Reads the key layout written by toStringITL from the file path itl. Rows are appended to the
   * existing data, and the table is not repopulated here.
   */
  public void fromFileITL(String itl){
  try{
  
  Map<String,String> m=DatEnvironmentMap.createEnvironmentMapFromFile(NAVAIDUtil.readASCIITextFile(itl));
  // If SIZE is missing or not a number, an exception is raised that is printed below, and no rows
  // are added.
  int size=Integer.parseInt(m.get("SIZE"));
  for(int i=0;i<size;i=i+1)
   {
   addData(m.get(i+"_filename"),
           m.get(i+"_pattern"),
           m.get(i+"_alignment"),
           m.get(i+"_roughness"),
           m.get(i+"_bend"));
   // A graph path is added with each row so that graphs stays index-aligned with catIData.
   graphs.add(m.get("Graph_"+i));
   }
  }
 catch(Exception e)
    {
     e.printStackTrace();
    }
 
  
  }
  
}
