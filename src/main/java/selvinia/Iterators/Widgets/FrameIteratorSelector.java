package selvinia.Iterators.Widgets;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.SimulationResultsAnalysis2D;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.Plots.ChartFrames.IterationPlotChartFrame;

/**
 * Chooses what a 2D plot of a two-iterable sweep shows: the iterables on the x and y axes, the
 * zone of the category and the inspection area. Plot opens the plot of the pair's results, live
 * from the sweep when there are any, otherwise the analyses read back from an iteration file.
 */
public class FrameIteratorSelector extends JFrame {

	static final InspectionArea[] AREAS = { InspectionArea.FAA, InspectionArea.CRITICAL, InspectionArea.SENSITIVE };

	IterableContainer iterators;
	NPPM nppm;
	Category category;
	JComboBox<String> jComboBoxX = new JComboBox<>();
	JComboBox<String> jComboBoxY = new JComboBox<>();
	JComboBox<String> jComboBoxZone = new JComboBox<>();
	JComboBox<String> jComboBoxArea = new JComboBox<>(new String[] { "General", "Critical", "Sensitive" });
	public JButton jButtonPlot = new JButton("Plot");

	/** category: 0, 1 or 2 for CAT I, II or III. */
	public FrameIteratorSelector(IterableContainer iterators, NPPM nppm, int category) {
		super("2D Plot");
		this.iterators = iterators;
		this.nppm = nppm;
		this.category = Category.values()[category];
		if (nppm != null) {
			setTitle("2D Plot - " + nppm.getFlightParameters().getFlightType());
		}
		for (int i = 0; i < iterators.size(); i++) {
			jComboBoxX.addItem(iterators.get(i).getLabel().getText());
			jComboBoxY.addItem(iterators.get(i).getLabel().getText());
		}
		if (iterators.size() > 1) {
			jComboBoxY.setSelectedIndex(1);
		}
		// CAT I has zones 2-3, CAT II 2-4 and CAT III 2-5.
		for (int zone = 2; zone <= category + 3; zone++) {
			jComboBoxZone.addItem("Zone " + zone);
		}
		jButtonPlot.addActionListener(e -> plot());
		getContentPane().setLayout(new GridLayout(0, 2, 4, 4));
		getContentPane().add(new JLabel("X axis"));
		getContentPane().add(jComboBoxX);
		getContentPane().add(new JLabel("Y axis"));
		getContentPane().add(jComboBoxY);
		getContentPane().add(new JLabel("Zone"));
		getContentPane().add(jComboBoxZone);
		getContentPane().add(new JLabel("Area"));
		getContentPane().add(jComboBoxArea);
		getContentPane().add(new JLabel());
		getContentPane().add(jButtonPlot);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/** Opens the plot of the chosen pair, zone and area. */
	void plot() {
		int xi = jComboBoxX.getSelectedIndex();
		int yi = jComboBoxY.getSelectedIndex();
		if (xi < 0 || yi < 0) {
			return;
		}
		IFaceIterable x = iterators.get(xi);
		IFaceIterable y = iterators.get(yi);
		String xLabel = x.getLabel().getText();
		String yLabel = y.getLabel().getText();
		int zone = jComboBoxZone.getSelectedIndex() + 2;
		InspectionArea area = AREAS[jComboBoxArea.getSelectedIndex()];
		IterationPlotChartFrame frame;
		HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>> live = iterators.pairMap.get(x);
		if (live != null && !live.isEmpty()) {
			HashMap<Object, HashMap<Object, SimulationResults>> results = new HashMap<>();
			for (Map.Entry<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>> e : live.entrySet()) {
				HashMap<Object, SimulationResults> ys = e.getValue().get(y);
				if (ys != null) {
					results.put(e.getKey(), new HashMap<>(ys));
				}
			}
			frame = new IterationPlotChartFrame(results, xLabel, yLabel, zone, category, area);
		} else {
			ArrayList<SimulationResultsAnalysis2D> found = new ArrayList<>();
			for (SimulationResultsAnalysis2D a : iterators.analyses) {
				if (a.xIterable == xi && a.yIterable == yi) {
					found.add(a);
				}
			}
			frame = new IterationPlotChartFrame(found, xLabel, yLabel, zone, category, area);
		}
		frame.setLocationRelativeTo(this);
		frame.setVisible(true);
	}
}
