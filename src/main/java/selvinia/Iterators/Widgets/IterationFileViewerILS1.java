/*
 * The same viewer window as its parent, but its init override labels the fixed columns Pattern,
 * Ang, Width, Symmetry, 150Hz and 90Hz and types Ang, Width and Symmetry as Float, so the row
 * sorter orders them numerically; rows arrive through addFileILS1, which hands them to the ILS1
 * table.
 */
package selvinia.Iterators.Widgets;

import java.awt.event.MouseListener;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import selvinia.DataStructures.IterableContainer;

public class IterationFileViewerILS1 extends IterationFileViewerILS3 {

	/**
	 * The parent constructor calls init after initComponents, and by dynamic dispatch that runs
	 * the override below, not the parent's init.
	 */
	public IterationFileViewerILS1(String filePrefix, Path filePath, int width, int height, IterableContainer iterators) {
		super(filePrefix, filePath, width, height, iterators);
	}

	@Override
	protected void init(String filePrefix, Path filePath, IterableContainer iterators) {
		this.setTitle("Iteration File Viewer");
		this.filePrefix = filePrefix;
		this.filePath = filePath;
		this.jComboBoxCatagories.actionPerformed(null);
		
		
		this.tableOfIterationFilenames.addMouseListener(((MouseListener) this.tableOfIterationFilenames));
		originalOrder = new ArrayList<String>();
		
		// For example, with 2 iterators there are 9 columns: columns 7 and 8 are headed by the
		// iterator labels and typed String.
		int numHeadings = 7 + iterators.size();
		String[] headings = new String[numHeadings];
		String[] fixedHeadings =
			{"Filename", "Pattern","Ang(y) \u00B5A" ,"Width","Symmetry","150Hz","90Hz"};

		for (int i = 0; i < 7; i++)
			headings[i] = fixedHeadings[i];

		int total = iterators.size();
		for (int i = 0; i < total; i++)
			headings[7 + i] = iterators.get(i).getLabel().getText();

		boolean[] edit = new boolean[numHeadings];
		for (int i = 0; i < numHeadings; i++)
			edit[i] = false;

		final boolean[] canEdit = edit;
		Class[] typesFixed = new Class[] {
	            String.class, String.class, Float.class, Float.class, Float.class, String.class, String.class
	    };
		Class[] typesAll = new Class[numHeadings];
		for (int i = 0; i < typesFixed.length; i++)
			typesAll[i] = typesFixed[i];
		for (int i = 0; i < total; i++)
			typesAll[typesFixed.length + i] = String.class;

		final Class[] types = typesAll;
		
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
		
        // The sorter is built after setModel so it sorts the new model; a sorter built earlier
        // would stay bound to the replaced one.
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(this.tableOfIterationFilenames.getModel());
        this.tableOfIterationFilenames.setRowSorter(sorter);

	}
	
	
	
	/**
	 * Works only when the table is the ILS1 kind, or the cast throws ClassCastException; the
	 * arguments pass unchanged to addILS1Data, which decides where each one lands.
	 */
	public void addFileILS1(String filename, String pattern, float Ang, float symmetry,float width, String _90Hz,
			String _150Hz) {

		((TableIterationFilenameViewerLocalizerILS1) tableOfIterationFilenames).addILS1Data(filename, pattern, Ang, symmetry,width,  _90Hz, _150Hz);
	}

	
}
