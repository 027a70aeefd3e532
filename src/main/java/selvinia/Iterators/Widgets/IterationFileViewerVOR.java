/*
 * Shows a VOR sweep's runs in a read-only table, one row per run, with fixed columns followed by
 * one column per iterable. A row is filled in steps: addFile with five texts adds its data,
 * addFile with a path adds its graph, and addCurrentValues adds its iterator values and
 * repopulates the table. toFileITL writes the table to PREFIX.itl in filePath; the String
 * constructor reads one back and gives one empty value list per catIData entry.
 */
package selvinia.Iterators.Widgets;

import java.awt.BorderLayout;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.Callbacks.VOR.IFVCallbackVOR;

/**
 * The VOR counterpart of IterationFileViewerILS3: one row per run with its alignment, roughness
 * and bend, written to and read from an .itl file in the VOR table's own format.
 */
public class IterationFileViewerVOR extends JFrame implements IFV {

	public String filePrefix;
	public Path filePath;
	final TableIterationFilenameViewerVOR table = new TableIterationFilenameViewerVOR();

	public IterationFileViewerVOR(String filePrefix, Path filePath, IterableContainer iterators) {
		super("Iteration File Viewer (VOR)");
		this.filePrefix = filePrefix;
		this.filePath = filePath;
		// The column count is the table's fixed row length plus one per iterable; the first five
		// headings come from fixed and the rest from the iterable labels.
		String[] headings = new String[TableIterationFilenameViewerVOR.ROW_LENGTH_NOT_INCLUDING_ITERATOR_DATA + iterators.size()];
		String[] fixed = { "Filename", "Pattern", "Alignment", "Roughness", "Bend" };
		for (int i = 0; i < headings.length; i++) {
			headings[i] = i < fixed.length ? fixed[i] : iterators.get(i - fixed.length).getLabel().getText();
		}
		table.setModel(new DefaultTableModel(headings, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		// The table listens to its own mouse events.
		table.addMouseListener(table);
		add(new JScrollPane(table), BorderLayout.CENTER);
		setSize(700, 400);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** Reopens a VOR .itl file; its runs carry no iterator values. */
	public IterationFileViewerVOR(String itlFile) {
		// For "runs/vor.itl" the prefix is "vor" and the path is the absolute parent; the anchored
		// pattern strips only a trailing .itl.
		this(Paths.get(itlFile).getFileName().toString().replaceFirst("\\.itl$", ""), Paths.get(itlFile).toAbsolutePath().getParent(),
				new IterableContainer(null));
		fromFileITL(itlFile);
		populate();
	}

	public void addFile(String filename, String pattern, String alignment, String roughness, String bend) {
		table.addData(filename, pattern, alignment, roughness, bend);
	}

	public void addFile(String graphPath) {
		table.graphs.add(graphPath);
	}

	/** The last step of a run's row: its iterator values; the table is shown again with the row. */
	public void addCurrentValues(ArrayList<Object> currentValues) {
		table.iteratorValues.add(currentValues);
		populate();
	}

	@Override
	public IFVCallbackVOR newCallback(IterationProgressFrame ipf, HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap,
			HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap,
			ArrayList<Object> currentIterationValues) {
		return new IFVCallbackVOR(this, ipf, singleMap, pairMap, currentIterationValues);
	}

	@Override
	public void toFileITL() {
		// try-with-resources closes the writer; a failure is printed and shown in a dialog, not
		// passed to the caller.
		try (FileWriter fw = new FileWriter(filePath.resolve(filePrefix + ".itl").toString())) {
			fw.write(table.toStringITL());
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "The iteration file could not be saved: " + e.getMessage(), "Save Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public void fromFileITL(String filename) {
		table.fromFileITL(filename);
		ArrayList<ArrayList<Object>> values = new ArrayList<>();
		// Reopened runs have no iterable values, so each gets an empty list to keep the two lists
		// in step.
		for (int i = 0; i < table.catIData.size(); i++) {
			values.add(new ArrayList<>());
		}
		table.setIteratorValues(values);
	}

	@Override
	public void setIFVVisible(boolean visible) {
		setVisible(visible);
	}

	@Override
	public void populate() {
		table.populateFromData();
	}

	@Override
	public void setBaseline(Path baseline) {
		// Only stored; nothing is repainted here.
		table.baselineFilename = baseline;
	}
}
