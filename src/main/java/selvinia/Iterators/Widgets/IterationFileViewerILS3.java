/*
 * Shows a window listing iteration result files in a sortable table, with category and area combo
 * boxes that make the table repopulate on each selection. initComponents picks the table kind from
 * the application's nav model and links the boxes and table both ways; init then swaps in a model
 * with seven fixed columns plus one per iterator label. The addFile overloads, addCurrentValues
 * and setBaseline feed the table, which also backs toFileITL (table and iterator text written to
 * an .itl file) and fromFileITL (both rebuilt). Every constructor runs initComponents before init,
 * since init uses the table and boxes.
 */
package selvinia.Iterators.Widgets;

import Base.NAVAIDUtil;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.FileWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.FlightParameters.FPILS3Approach;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.Callbacks.IFVCallbackILS3;
import selvinia.SELVINIAApp;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * This class describes the INTERFACE and METHODS that
 * define a class that views and builds the contents of
 * files that can be used for repopulating NPPM objects.
 * 
 * It writes and reads .itl type files.
 */
public class IterationFileViewerILS3 extends javax.swing.JFrame implements IFV{

	
	/**
	 * Base name of the file toFileITL writes; ".itl" is appended.
	 */
	public String filePrefix;
	/**
	 * Directory that toFileITL resolves the output file name against.
	 */
	public Path filePath;
	/**
	 * Supplies the extra column headings in init, the iterator text in toFileITL and the list
	 * given to FrameIteratorSelector; fromFileITL replaces it with a new container.
	 */
	IterableContainer iterators;
	/**
	 * Left null by the constructors and taken from the application view on the first button click.
	 */
	NPPM nppm;

	/**
	 * List of original baseline order of files
	 */
	ArrayList<String> originalOrder;
	
	
	
    /**
     * fromFileITL needs the table from initComponents and replaces iterators, so init must follow
     * it to build headings from the loaded iterators; the prefix "reserved" and path "./" make
     * toFileITL write ./reserved.itl.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public IterationFileViewerILS3(String filename) {
    		
        initComponents();
        fromFileITL(filename);

        this.init("reserved", Paths.get("./"), iterators);
        // Repopulates once more from the current selections, now against the model that init
        // installed.
        this.jComboBoxCatagories.actionPerformed(null);
        
	}

    
	/**
	 * Takes the iterators from the application's current nav model.
	 */
	public IterationFileViewerILS3(String filePrefix, Path filePath) {
				
		initComponents();
		iterators = SELVINIAApp.getSELVINIAView().navModel.getIterables();
		init(filePrefix, filePath, iterators);
	}
	
	/**
	 * setSize replaces the size pack chose in initComponents; iterators are stored before init
	 * reads them.
	 */
	public IterationFileViewerILS3(String filePrefix, Path filePath, int width, int height, IterableContainer iterators) {
		initComponents();
		this.setSize(width, height);
		this.iterators = iterators;
		init(filePrefix, filePath, iterators);
	}
	
	/**
	 * Localizer model with an ILS3 approach gives the ILS3 table, any other localizer the ILS1
	 * table, and any other model the glideslope table. At the call from initComponents both box
	 * fields are still null; the boxes are attached afterwards via setCatBox and setAreaBox.
	 */
	JTable determineTableType(JComboBox jComboBoxCatagories, JComboBox jComboBoxAnalysis) {
		
		JTable table = null;
		 if(SELVINIAApp.getSELVINIAView().navModel instanceof NPPMLocalizer) {
	        	
	        	if(SELVINIAApp.getSELVINIAView().navModel.getFlightParameters() instanceof FPILS3Approach)
	        		table = new TableIterationFilenameViewerLocalizerILS3(jComboBoxCatagories, jComboBoxAnalysis);
	        	else
	        		table = new TableIterationFilenameViewerLocalizerILS1();
	    }
	    else {
	    	table = new TableIterationFilenameViewerGlideslope(jComboBoxCatagories, jComboBoxAnalysis);
	    }
		 
		 
		 
		 return table;
	}
	
	
	protected void init(String filePrefix, Path filePath, IterableContainer iterators) {
		this.setTitle("Iteration File Viewer");
		this.filePrefix = filePrefix;
		this.filePath = filePath;
		// Runs the category box's handler directly, so the table repopulates from the current
		// selections; the event argument is ignored.
		this.jComboBoxCatagories.actionPerformed(null);
		
		
		// The table is registered as its own mouse listener, so it must implement MouseListener or
		// the cast throws ClassCastException.
		this.tableOfIterationFilenames.addMouseListener(((MouseListener) this.tableOfIterationFilenames));
		originalOrder = new ArrayList<String>();
		
		// For example, with 3 iterators there are 10 headings: the seven fixed ones, then the
		// three iterator labels at indices 7 to 9.
		int numHeadings = 7 + iterators.size();
		String[] headings = new String[numHeadings];
		String[] fixedHeadings =
			{"Filename", "Pattern","Ang(y) \u00B5A" ,"Z2","Z3", "Z4","Z5"};

		for (int i = 0; i < 7; i++)
			headings[i] = fixedHeadings[i];

		int total = iterators.size();
		for (int i = 0; i < total; i++)
			headings[7 + i] = iterators.get(i).getLabel().getText();

		// Every cell is made read-only.
		boolean[] edit = new boolean[numHeadings];
		for (int i = 0; i < numHeadings; i++)
			edit[i] = false;

		final boolean[] canEdit = edit;
		// Only the Ang column is Float, so the sorter orders it numerically, while the Z columns
		// and the iterator columns sort as text.
		Class[] typesFixed = new Class[] {
	            String.class, String.class, Float.class, String.class, String.class, String.class, String.class
	    };
		Class[] typesAll = new Class[numHeadings];
		for (int i = 0; i < typesFixed.length; i++)
			typesAll[i] = typesFixed[i];
		for (int i = 0; i < total; i++)
			typesAll[typesFixed.length + i] = String.class;

		final Class[] types = typesAll;
		
		// The model starts with no rows; the anonymous subclass reads the final arrays captured
		// above.
		this.tableOfIterationFilenames.setModel(new DefaultTableModel(
			new Object[][] {
			},
			headings
		) {
	            
	        @Override
			public Class getColumnClass(int columnIndex) {
	            return types [columnIndex];
	        }

	        @Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
	            return canEdit [columnIndex];
	        }
		});
		
        // Built after setModel so the sorter is bound to this model instance, not the placeholder
        // from initComponents.
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(this.tableOfIterationFilenames.getModel());
        this.tableOfIterationFilenames.setRowSorter(sorter);

	}
	
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        // The table is created first because each combo box takes it in its constructor.
        tableOfIterationFilenames = determineTableType(jComboBoxCatagories, jComboBoxAnalysis);
        // This box adds itself as a listener, so each category change repopulates the table.
        jComboBoxCatagories = new ComboBoxCatagories(tableOfIterationFilenames);
        ((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).setCatBox(jComboBoxCatagories);
        // Same two-way link for the area box as for the category box above.
        jComboBoxAnalysis = new ComboBoxAreas(tableOfIterationFilenames);
        ((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).setAreaBox(jComboBoxAnalysis);
        jButton1 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Placeholder seven-column model; init replaces it with one sized for the iterators.
        tableOfIterationFilenames.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Filename", "Pattern","Ang(y)" ,"Z2","Z3","Z4","Z5" 
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, Float.class, String.class, String.class,String.class,String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false,false,false,false,false,false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            @Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tableOfIterationFilenames.setName("tableOfIterationFilenames"); // NOI18N
        jScrollPane1.setViewportView(tableOfIterationFilenames);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(selvinia.SELVINIAApp.class).getContext().getResourceMap(IterationFileViewerILS3.class);
        // The header titles come from the resource map and assume exactly seven columns, matching
        // the placeholder model.
        if (tableOfIterationFilenames.getColumnModel().getColumnCount() > 0) {
            tableOfIterationFilenames.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("tableOfIterationFilenames.columnModel.title0")); // NOI18N
            tableOfIterationFilenames.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("tableOfIterationFilenames.columnModel.title1")); // NOI18N
            tableOfIterationFilenames.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("tableOfIterationFilenames.columnModel.title2")); // NOI18N
            tableOfIterationFilenames.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("tableOfIterationFilenames.columnModel.title3")); // NOI18N
            tableOfIterationFilenames.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("tableOfIterationFilenames.columnModel.title4")); // NOI18N
            tableOfIterationFilenames.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("tableOfIterationFilenames.columnModel.title5")); // NOI18N
            tableOfIterationFilenames.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("tableOfIterationFilenames.columnModel.title6")); // NOI18N
        }

        // Index 0 to 2 here is the category index later passed to FrameIteratorSelector.
        jComboBoxCatagories.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "CAT I", "CAT II", "CAT III" }));
        jComboBoxCatagories.setName("jComboBoxCatagories"); // NOI18N
        // A second listener on the category box; its handler is empty, so the box's own listener
        // does the repopulating.
        jComboBoxCatagories.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxCatagoriesActionPerformed(evt);
            }
        });

        // No handler is added here because the area box already listens to itself.
        jComboBoxAnalysis.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "All Areas", "Sensitive Area", "Critical Area" }));
        jComboBoxAnalysis.setName("jComboBoxAnalysis"); // NOI18N

        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel1.setName("jLabel1"); // NOI18N

        // The scroll pane takes the spare width and height; the label, both boxes and the button
        // share one top row, with the button pushed to the right edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(10, 10, 10)
                        .addComponent(jComboBoxCatagories, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBoxAnalysis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxCatagories, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxAnalysis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addGap(6, 6, 6)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the window to its preferred layout; the five-argument constructor overrides this
        // with setSize.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the iterator selector for the selected category, using the nav model, which is fetched
     * once and then kept.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if(nppm == null) {
        	nppm = SELVINIAApp.getSELVINIAView().navModel;
        }
        
        FrameIteratorSelector fis = new FrameIteratorSelector(iterators, this.nppm, jComboBoxCatagories.getSelectedIndex());
        // Shifts the selector left by its own width, so its right edge lines up with the button's
        // x.
        fis.setLocation(jButton1.getX() - fis.getWidth(), jButton1.getY());
        fis.setVisible(true);
        

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Empty handler; category changes are handled by ComboBoxCatagories itself.
     */
    private void jComboBoxCatagoriesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxCatagoriesActionPerformed
    }//GEN-LAST:event_jComboBoxCatagoriesActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds and shows the window on the Swing event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
			public void run() {
                new IterationFileViewerILS3(null).setVisible(true);
            }
        });
    }

  
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    /**
     * The box fields and the table are protected so a subclass's init can reach them.
     */
    protected javax.swing.JComboBox jComboBoxAnalysis;
    protected javax.swing.JComboBox jComboBoxCatagories;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    protected javax.swing.JTable tableOfIterationFilenames;
    // End of variables declaration//GEN-END:variables

    
    /**
     * @return the category combo box
     */
    public ComboBoxCatagories getCatagories() {
    	// The cast holds for every constructor, since initComponents always creates a
    	// ComboBoxCatagories.
    	return (ComboBoxCatagories) jComboBoxCatagories;
    }
    
    
    /**
     * These three overloads forward to the ILS3 localizer table's addCatData and differ only in
     * how many Z values, two to four, come in each of three groups; any other table kind makes the
     * cast throw.
     */
    public void addFile(String filename, String pattern, float Ang, float Angc, float Angs, String Z2, String Z3, String Z2c, String Z3c, String Z2s, String Z3s) {
    	
    	((TableIterationFilenameViewerLocalizerILS3) tableOfIterationFilenames).addCatData(filename, pattern, Ang, Angc, Angs, Z2, Z3, Z2c, Z3c, Z2s, Z3s);
    	
    }
    
    public void addFile(String filename, String pattern, float Ang, float Angc, float Angs, String Z2, String Z3, String Z4, String Z2c, String Z3c, String Z4c, String Z2s, String Z3s, String Z4s) {
    	
    	((TableIterationFilenameViewerLocalizerILS3) tableOfIterationFilenames).addCatData(filename, pattern, Ang, Angc, Angs, Z2, Z3, Z4, Z2c, Z3c, Z4c, Z2s, Z3s, Z4s);
    	
    }
    
    public void addFile(String filename, String pattern, float Ang, float Angc, float Angs, String Z2, String Z3, String Z4, String Z5, String Z2c,
    		String Z3c, String Z4c, String Z5c, String Z2s, String Z3s, String Z4s, String Z5s) {
    	
    	((TableIterationFilenameViewerLocalizerILS3) tableOfIterationFilenames).addCatData(filename, pattern, Ang, Angc, Angs, Z2, Z3, Z4, Z5, Z2c,
    			Z3c, Z4c, Z5c, Z2s, Z3s, Z4s, Z5s);
    	
    }
    
      
    /**
     * Glideslope form: three sets of an Ang triple plus two Z values per group, forwarded to the
     * glideslope table.
     */
    public void addFile(String filename, String pattern, float Ang, float Angc, float Angs, 
    		String Z2, String Z3, String Z2c, String Z3c, String Z2s, String Z3s, 
    		float Ang2, float Angc2, float Angs2, 
    		String Z22, String Z32, String Z2c2, String Z3c2, String Z2s2, String Z3s2, 
    		float Ang3, float Angc3, float Angs3, String Z23, 
    		String Z33, String Z2c3, String Z3c3, String Z2s3, String Z3s3) {
    	
    	((TableIterationFilenameViewerGlideslope) tableOfIterationFilenames).addCatData(filename, pattern, Ang, Angc, Angs, Z2, Z3, Z2c, Z3c, Z2s, Z3s, 
    			Ang2, Angc2, Angs2, Z22, Z32, Z2c2, Z3c2, Z2s2, Z3s2, 
    			Ang3,  Angc3,  Angs3, Z23, Z33, Z2c3, Z3c3, Z2s3, Z3s3);
    	
    }
    
	/**
	 * Adds the graph path to the table's list and maps the file name without its last extension to
	 * the map's size before the insert, so the first file gets 0, the next 1, and so on.
	 */
	public void addFile(Path graphFile) {
    	
		((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).graphs.add(graphFile.toString());
		
		String filename = graphFile.getFileName().toString();
		
		// For example, "/runs/case7.dat" gives the key "case7", "a.tar.gz" gives "a.tar", and a
		// name with no dot is kept whole; adding a name again overwrites its index with the
		// current map size.
		int dot = filename.lastIndexOf('.');
		filename = (dot == -1? filename : filename.substring(0, dot));
		
    	((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).mapFilePathToOriginalIndex.put(filename, ((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).mapFilePathToOriginalIndex.size());
    	
    }
    
    @Override
    public void toFileITL() {
    	
    	// The table text comes first and the iterator text is appended after it, so fromFileITL
    	// reads both from one map.
    	String s = ((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).toStringITL();
    	
    	s += iterators.toStringILSCalc();
    	
    	try {
    		// For example, prefix "run1" and path "/out" give "/out/run1.itl"; FileWriter
    		// overwrites any existing file.
    		FileWriter fw = new FileWriter(filePath.resolve(filePrefix + ".itl").toString());
    		fw.write(s);
    		fw.close();
    	}
    	catch(Exception e) {
    		// Any failure is printed and then reported in an error dialog instead of being thrown
    		// to the caller.
    		e.printStackTrace();
    		JOptionPane.showMessageDialog(this, "The iteration file could not be saved: " + e.getMessage(), "Save Error", JOptionPane.ERROR_MESSAGE);
    	}
    	
    }
    
    @Override
    public void fromFileITL(String filename) {   
    	
    	DatEnvironmentMap m = new DatEnvironmentMap();
    	String s = NAVAIDUtil.readASCIITextFile(filename);
    	m.fromString(s);
    	
    	// The old iterators are dropped; the new container is handed to the table's
    	// reconstructIteratorResults after the table has loaded the map.
    	iterators = new IterableContainer(null);
    	
    	((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).fromFileITL(m.getMap());
    	((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).reconstructIteratorResults(iterators);  	
    	  	
    }
    
    @Override
	public IFVCallbackILS3 newCallback(IterationProgressFrame ipf, HashMap<IFaceIterable,HashMap<Object,SimulationResults>> singleMap, HashMap<IFaceIterable,HashMap<Object,HashMap<IFaceIterable,HashMap<Object,SimulationResults>>>> pairMap, ArrayList<Object> currentIterationValues) {
    	// The callback receives this viewer and the progress frame along with the result maps and
    	// current values.
    	return new IFVCallbackILS3(this,ipf, singleMap, pairMap, currentIterationValues);
    }
    
    @Override
	public void setIFVVisible(boolean visible) {
    	this.setVisible(visible);
    }
    
    @Override
	public void populate() {
    	((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).populateFromCatAndArea();
    }
    

	/**
	 * Appends one list of iterator values to the table's iteratorValues.
	 */
	public void addCurrentValues(ArrayList<Object> currentValues) {
		((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).iteratorValues.add(currentValues);	
	}
	
	/**
	 * Stores the baseline path on the table.
	 */
	@Override
	public void setBaseline(Path baselineFilename) {
		((TableIterationFilenameViewerLocalizerOrGlideslope) tableOfIterationFilenames).baselineFilename = baselineFilename;
	}
        
}
