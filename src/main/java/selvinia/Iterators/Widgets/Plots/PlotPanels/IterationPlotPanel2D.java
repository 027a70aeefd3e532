package selvinia.Iterators.Widgets.Plots.PlotPanels;

import java.util.ArrayList;
import java.util.HashMap;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;

import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.SimulationResultsAnalysis2D;
import selvinia.Iterators.Widgets.LowerPanels.IterationPlotLowerPanel;
import selvinia.Iterators.Widgets.Plots.ChartFrames.IterationPlotChartFrame;

/**
 * A chart panel that plots the results of a two-iterable sweep, one point per pair of values.
 * The results come either live from a sweep (dataset: x value -> y value -> result) or from the
 * analyses read back from an iteration file (cache). Subclasses turn them into points and choose
 * the plot and legend renderers from the lower panel's settings.
 */
public abstract class IterationPlotPanel2D extends ChartPanel {

	/** The IterateData2D points of the last plot. */
	protected ArrayList points = new ArrayList();
	protected ArrayList<SimulationResultsAnalysis2D> cache;
	protected HashMap<Object, HashMap<Object, SimulationResults>> dataset;
	/** Width (%) of the percent-of-tolerance bands. */
	protected double preferredPercentageStep = 25;
	protected IterationPlotChartFrame parent;

	/**
	 * Takes a HashMap as live results and an ArrayList as cached analyses; anything else leaves
	 * the panel without results.
	 */
	@SuppressWarnings("unchecked")
	public IterationPlotPanel2D(JFreeChart chart, Object dataset, IterationPlotChartFrame parent) {
		super(chart);
		this.parent = parent;
		if (dataset instanceof HashMap) {
			this.dataset = (HashMap<Object, HashMap<Object, SimulationResults>>) dataset;
		} else if (dataset instanceof ArrayList) {
			this.cache = (ArrayList<SimulationResultsAnalysis2D>) dataset;
		}
	}

	public IterationPlotPanel2D(JFreeChart chart, HashMap<Object, HashMap<Object, SimulationResults>> dataset, IterationPlotChartFrame parent) {
		this(chart, (Object) dataset, parent);
	}

	public IterationPlotPanel2D(JFreeChart chart, ArrayList<SimulationResultsAnalysis2D> dataset, IterationPlotChartFrame parent) {
		this(chart, (Object) dataset, parent);
	}

	/** Forgets the last points and empties the plot before a re-plot. */
	protected void prepChart() {
		points = new ArrayList();
		XYPlot plot = (XYPlot) getChart().getPlot();
		plot.setDataset(null);
		plot.setRenderer(null);
	}

	/** The IterateData2D points of the results. */
	protected abstract ArrayList calcPoints();

	abstract void setPlotRenderer(IterationPlotLowerPanel parent, ArrayList points);

	abstract void setLegendRenderer(IterationPlotLowerPanel parent);

	/** Recomputes the points and draws them as the lower panel says. */
	public abstract void plot(IterationPlotLowerPanel parent);

	/**
	 * One result of the sweep: its pair of values (x, y) and the maximum of the plotted zone,
	 * with whether the renderer labels its location.
	 */
	public static class IterateData2D {
		public double x;
		public double y;
		/** Deviation (uA). */
		public double value;
		/** Percent of the tolerance. */
		public double percent;
		/** Location (NM) of the maximum. */
		public double location;
		public boolean showLocation;

		public IterateData2D(double x, double y, double value, double percent, double location, boolean showLocation) {
			this.x = x;
			this.y = y;
			this.value = value;
			this.percent = percent;
			this.location = location;
			this.showLocation = showLocation;
		}

		/** Whether the point can be drawn: both values finite. */
		public boolean isFinite() {
			return Double.isFinite(x) && Double.isFinite(y);
		}
	}
}
