/*
 * Opens a window that plots one zone's structure over a two-iterable sweep, with the chart in the
 * centre, the legend east and the plot settings south. Both public constructors pass their dataset
 * on as a plain Object. The zone structure panel then tells live results (HashMap) from cached
 * analyses (ArrayList) by runtime type. The panels reach each other through this frame's getters,
 * so all three are built before the first plot.
 */
package selvinia.Iterators.Widgets.Plots.ChartFrames;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.SimulationResultsAnalysis2D;
import selvinia.Iterators.Widgets.LowerPanels.IterationPlotLowerPanel;
import selvinia.Iterators.Widgets.LowerPanels.IterationPlotLowerPanelLocalizerOrGlideslope;
import selvinia.Iterators.Widgets.PlotLegends.PlotLegendPanel;
import selvinia.Iterators.Widgets.Plots.IterationPlotChart.IterationPlotChart2D;
import selvinia.Iterators.Widgets.Plots.PlotPanels.IterationPlotPanel2D;
import selvinia.Iterators.Widgets.Plots.PlotPanels.IterationPlotPanel2DZoneStructure;

/**
 * The window of a 2D sweep plot: the chart in the centre, its legend at the side and the plot
 * choices at the bottom. It plots once when built, with the absolute structure selected.
 */
public class IterationPlotChartFrame extends JFrame {

	IterationPlotPanel2D chartPanel;
	PlotLegendPanel legendPanel;
	IterationPlotLowerPanel lowerPanel;

	/** Live results: x value -> (y value -> result). */
	public IterationPlotChartFrame(HashMap<Object, HashMap<Object, SimulationResults>> dataset, String xLabel, String yLabel, int zone, Category category, InspectionArea area) {
		// The cast to Object selects the private constructor; without it the call would resolve to
		// this same constructor.
		this((Object) dataset, xLabel, yLabel, zone, category, area);
	}

	/** Analyses read back from an iteration file. */
	public IterationPlotChartFrame(ArrayList<SimulationResultsAnalysis2D> dataset, String xLabel, String yLabel, int zone, Category category, InspectionArea area) {
		this((Object) dataset, xLabel, yLabel, zone, category, area);
	}

	private IterationPlotChartFrame(Object dataset, String xLabel, String yLabel, int zone, Category category, InspectionArea area) {
		super(category + " zone " + zone + " " + area + " structure");
		// getTitle() returns the title the super call just set, so the chart and the window share
		// one title.
		IterationPlotChart2D chart = new IterationPlotChart2D(getTitle(), xLabel, yLabel);
		chartPanel = new IterationPlotPanel2DZoneStructure(chart, dataset, this, zone, category, area);
		chartPanel.setPreferredSize(new Dimension(640, 480));
		legendPanel = new PlotLegendPanel();
		// The lower panel must exist before plot runs, because calcPoints reads its
		// show-all-locations checkbox through getLowerPlotPanel.
		lowerPanel = new IterationPlotLowerPanelLocalizerOrGlideslope(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(chartPanel, BorderLayout.CENTER);
		getContentPane().add(legendPanel, BorderLayout.EAST);
		getContentPane().add(lowerPanel, BorderLayout.SOUTH);
		chartPanel.plot(lowerPanel);
		// Resets the axes to fit the points just plotted.
		chartPanel.restoreAutoBounds();
		// Closing this window disposes of it without ending the application.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Sizes the window around the 640x480 chart plus the legend and lower panels.
		pack();
	}

	public IterationPlotPanel2D getChartPanel() {
		return chartPanel;
	}

	public PlotLegendPanel getLegendPanel() {
		return legendPanel;
	}

	public IterationPlotLowerPanel getLowerPlotPanel() {
		return lowerPanel;
	}
}
