package selvinia.Iterators.Widgets.LowerPanels;

import javax.swing.JPanel;

import selvinia.Iterators.Widgets.Plots.ChartFrames.IterationPlotChartFrame;

/**
 * The strip of plot choices at the bottom of a plot window. A change of choice re-plots the
 * window's chart panel.
 */
public abstract class IterationPlotLowerPanel extends JPanel {

	IterationPlotChartFrame parentFrame;

	public IterationPlotLowerPanel(IterationPlotChartFrame parentFrame) {
		this.parentFrame = parentFrame;
	}

	public IterationPlotChartFrame getParentFrame() {
		return parentFrame;
	}

	/** Plots the chart again with the current choices and fits the axes to the points. */
	protected void replot() {
		parentFrame.getChartPanel().plot(this);
		parentFrame.getChartPanel().restoreAutoBounds();
	}
}
