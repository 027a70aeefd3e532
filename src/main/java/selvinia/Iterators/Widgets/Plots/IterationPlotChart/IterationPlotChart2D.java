package selvinia.Iterators.Widgets.Plots.IterationPlotChart;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * The chart of a 2D sweep plot: an XYPlot whose axes are named after the x and y iterables, and
 * whose renderer and dataset are swapped together when the plot changes.
 */
public class IterationPlotChart2D extends JFreeChart {

	/** A renderer that builds the dataset of the points it draws. */
	public interface PointsRenderer {
		XYDataset createDataset();
	}

	public IterationPlotChart2D(String title, String xLabel, String yLabel) {
		super(title, JFreeChart.DEFAULT_TITLE_FONT, new XYPlot(null, new NumberAxis(xLabel), new NumberAxis(yLabel), null), false);
		((NumberAxis) getXYPlot().getDomainAxis()).setAutoRangeIncludesZero(false);
		((NumberAxis) getXYPlot().getRangeAxis()).setAutoRangeIncludesZero(false);
	}

	/** Puts the renderer, and the dataset it builds from its points, into the plot. */
	public <R extends XYItemRenderer & PointsRenderer> void setPlotRenderer(R renderer) {
		XYPlot plot = getXYPlot();
		plot.setRenderer(renderer);
		plot.setDataset(renderer.createDataset());
	}
}
