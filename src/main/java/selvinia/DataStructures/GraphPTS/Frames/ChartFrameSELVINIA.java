/*
 * Builds a Swing window holding a JFreeChart line chart of one result. Each trace becomes one XY
 * series that pairs the shared flight point locations with that trace's values.
 */
package selvinia.DataStructures.GraphPTS.Frames;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import selvinia.DataStructures.Traces.Results.SimulationResults;

/**
 * The chart window of one result: a line per trace over the flight points.
 */
public class ChartFrameSELVINIA extends JFrame {

	private final XYSeriesCollection dataset = new XYSeriesCollection();

	public ChartFrameSELVINIA(SimulationResults sr, String title, String subtitle) {
		super(title);
		for (int j = 0; j < sr.getNumTraces(); j++) {
			// Turning off autoSort keeps the points in flight order, so the line joins them as
			// flown even when the locations run downward.
			XYSeries s = new XYSeries("Trace " + (j + 1), false);
			for (int i = 0; i < sr.getNumFlightPoints(); i++) {
				s.add(sr.getX()[i], sr.getTrace(j)[i]);
			}
			dataset.addSeries(s);
		}
		JFreeChart chart = ChartFactory.createXYLineChart(title, "Flight point", "Deviation (\u00B5A)", dataset,
				PlotOrientation.VERTICAL, true, true, false);
		if (subtitle != null && !subtitle.isEmpty()) {
			chart.addSubtitle(new TextTitle(subtitle));
		}
		setContentPane(new ChartPanel(chart));
		// Closing disposes only this window.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The frame is sized to the chart panel, and the caller still has to make it visible.
		pack();
	}

	public XYSeriesCollection getDataset() {
		return dataset;
	}
}
