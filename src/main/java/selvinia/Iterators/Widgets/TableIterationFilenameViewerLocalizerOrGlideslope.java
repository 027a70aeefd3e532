package selvinia.Iterators.Widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIteratee;
import selvinia.OUNPPMUtil;
import selvinia.SELVINIAApp;

/**
 * The rows of an iteration file viewer: per category a general, a critical and a sensitive list
 * (filename, pattern, angle, zones 2 to 5), the single-localizer rows, the saved graph of each run
 * and the iterator values of each run. Clicking a row opens that run's graph.
 */
public abstract class TableIterationFilenameViewerLocalizerOrGlideslope extends JTable implements MouseListener {

	JComboBox catBox;
	JComboBox areaBox;
	public ArrayList<ArrayList<Object>> iteratorValues = new ArrayList<>();
	public ArrayList<String> graphs = new ArrayList<>();
	public HashMap<String, Integer> mapFilePathToOriginalIndex = new HashMap<>();
	public Path baselineFilename;
	public ArrayList<ArrayList<Object>> ils1data = new ArrayList<>();
	public ArrayList<ArrayList<Object>> catIData = new ArrayList<>(), catIDataCritical = new ArrayList<>(), catIDataSensitive = new ArrayList<>();
	public ArrayList<ArrayList<Object>> catIIData = new ArrayList<>(), catIIDataCritical = new ArrayList<>(), catIIDataSensitive = new ArrayList<>();
	public ArrayList<ArrayList<Object>> catIIIData = new ArrayList<>(), catIIIDataCritical = new ArrayList<>(), catIIIDataSensitive = new ArrayList<>();
	/** The key map of the .itl file this table was read from. */
	HashMap<String, String> itlMap;

	public void setCatBox(JComboBox catBox) {
		this.catBox = catBox;
	}

	public void setAreaBox(JComboBox areaBox) {
		this.areaBox = areaBox;
	}

	/** Box entries CAT I, CAT II, CAT III. */
	Category getCatFromBox() {
		return catBox == null || catBox.getSelectedIndex() < 0 ? Category.CATI : Category.values()[catBox.getSelectedIndex()];
	}

	/** Box entries All Areas (the general FAA area), Sensitive Area, Critical Area. */
	InspectionArea getAreaFromBox() {
		int i = areaBox == null ? 0 : areaBox.getSelectedIndex();
		return i == 1 ? InspectionArea.SENSITIVE : i == 2 ? InspectionArea.CRITICAL : InspectionArea.FAA;
	}

	boolean useICAO(Category cat) {
		return cat.base() != cat;
	}

	static ArrayList<Object> row(Object... cells) {
		return new ArrayList<>(Arrays.asList(cells));
	}

	/** CAT I rows: general, critical and sensitive angle and zones 2-3. */
	public void addCatData(String filename, String pattern, float ang, float angc, float angs, String z2, String z3, String z2c, String z3c,
			String z2s, String z3s) {
		catIData.add(row(filename, pattern, ang, z2, z3));
		catIDataCritical.add(row(filename, pattern, angc, z2c, z3c));
		catIDataSensitive.add(row(filename, pattern, angs, z2s, z3s));
	}

	/** CAT II rows: zones 2-4. */
	public void addCatData(String filename, String pattern, float ang, float angc, float angs, String z2, String z3, String z4, String z2c,
			String z3c, String z4c, String z2s, String z3s, String z4s) {
		catIIData.add(row(filename, pattern, ang, z2, z3, z4));
		catIIDataCritical.add(row(filename, pattern, angc, z2c, z3c, z4c));
		catIIDataSensitive.add(row(filename, pattern, angs, z2s, z3s, z4s));
	}

	/** CAT III rows: zones 2-5. */
	public void addCatData(String filename, String pattern, float ang, float angc, float angs, String z2, String z3, String z4, String z5,
			String z2c, String z3c, String z4c, String z5c, String z2s, String z3s, String z4s, String z5s) {
		catIIIData.add(row(filename, pattern, ang, z2, z3, z4, z5));
		catIIIDataCritical.add(row(filename, pattern, angc, z2c, z3c, z4c, z5c));
		catIIIDataSensitive.add(row(filename, pattern, angs, z2s, z3s, z4s, z5s));
	}

	/** The list of a category (ICAO ones use CAT I) and area. */
	ArrayList<ArrayList<Object>> data(Category cat, InspectionArea area) {
		ArrayList<ArrayList<Object>>[] lists;
		switch (useICAO(cat) ? Category.CATI : cat) {
			case CATII:
				lists = new ArrayList[] { catIIData, catIIDataCritical, catIIDataSensitive };
				break;
			case CATIII:
				lists = new ArrayList[] { catIIIData, catIIIDataCritical, catIIIDataSensitive };
				break;
			default:
				lists = new ArrayList[] { catIData, catIDataCritical, catIDataSensitive };
		}
		return lists[area == InspectionArea.CRITICAL ? 1 : area == InspectionArea.SENSITIVE ? 2 : 0];
	}

	abstract Object[] getRowData(Category cat, InspectionArea area, int i);

	abstract String toStringITL();

	abstract void fromFileITL(HashMap<String, String> m);

	/** Iterator values of row i as the viewer shows them. */
	Object[] iteratorCells(int i) {
		if (iteratorValues.isEmpty()) {
			return null;
		}
		Object[] cells = new Object[iteratorValues.get(i).size()];
		for (int j = 0; j < cells.length; j++) {
			Object o = iteratorValues.get(i).get(j);
			cells[j] = o instanceof IFaceIteratee ? ((IFaceIteratee) o).toStringIterationFileViewer() : o;
		}
		return cells;
	}

	/** Fills the rows for the category and area chosen in the boxes. */
	void populateFromCatAndArea() {
		populate();
	}

	/**
	 * Fills one row per run for the boxes' category and area; cells over 100% show red.
	 */
	public void populate() {
		DefaultTableModel model = (DefaultTableModel) getModel();
		model.setRowCount(0);
		for (int i = 0; i < catIData.size(); i++) {
			model.addRow(getRowData(getCatFromBox(), getAreaFromBox(), i));
		}
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				String[] t = String.valueOf(value).split("%");
				setForeground(t.length > 1 && OUNPPMUtil.parseDouble(t[0]) > 100 ? Color.red : Color.black);
				return this;
			}
		};
		for (int j = 3; j < Math.min(7, getColumnCount()); j++) {
			getColumnModel().getColumn(j).setCellRenderer(renderer);
		}
	}

	/** One IteratorValues_I line per run: its iterator values, comma-separated. */
	String toStringIteratorValues() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < iteratorValues.size(); i++) {
			sb.append("IteratorValues_").append(i).append('=');
			Object[] cells = iteratorCells(i);
			for (int j = 0; j < cells.length; j++) {
				sb.append(j == 0 ? "" : ",").append(cells[j]);
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	/** Reads the iterator values back as numbers (text where they are not) and keeps the key map. */
	void parseIteratorValues(HashMap<String, String> m) {
		itlMap = m;
		for (int i = 0; m.containsKey("IteratorValues_" + i); i++) {
			ArrayList<Object> values = new ArrayList<>();
			for (String v : m.get("IteratorValues_" + i).split(",")) {
				try {
					values.add(Double.valueOf(v));
				} catch (NumberFormatException e) {
					values.add(v);
				}
			}
			iteratorValues.add(values);
		}
	}

	/** Rebuilds the iterables and their recorded pair analyses from the .itl file read. */
	void reconstructIteratorResults(IterableContainer iterators) {
		if (itlMap != null) {
			iterators.fromMap(itlMap);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int row = rowAtPoint(e.getPoint());
		if (row != -1 && columnAtPoint(e.getPoint()) != -1) {
			try {
				SimulationResults.fromSavedFile(graphs.get(convertRowIndexToModel(row))).toGraph(SELVINIAApp.getSELVINIAView().navModel);
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
		}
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
}
