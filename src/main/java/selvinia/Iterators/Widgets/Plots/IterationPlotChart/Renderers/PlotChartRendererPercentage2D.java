package selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;

import selvinia.Iterators.Widgets.Plots.PlotPanels.IterationPlotPanel2D.IterateData2D;

/**
 * Draws each sweep result coloured by its percent of the tolerance, in bands of step percent up
 * to 100% and red over it, and labels the location (NM) of the points that ask for it.
 */
public class PlotChartRendererPercentage2D extends PlotChartRendererStructureDecimal2D {

	double step;

	public PlotChartRendererPercentage2D(ArrayList points, double step) {
		super(points);
		this.step = step;
		setDefaultItemLabelGenerator((dataset, series, item) -> String.format("%.2f NM", shown.get(item).location));
		setDefaultItemLabelsVisible(true);
	}

	/** The number of bands below 100%. */
	public static int bands(double step) {
		return (int) Math.ceil(100 / step);
	}

	/** Green for the smallest band through orange, and red over 100%. */
	public static Color percentageColor(double percent, double step) {
		if (percent > 100) {
			return Color.RED;
		}
		int n = bands(step);
		int band = Math.min(n - 1, (int) Math.floor(percent / step));
		return Color.getHSBColor(0.33f * (n - band) / n, 1f, 0.9f);
	}

	@Override
	protected Paint pointPaint(IterateData2D p) {
		return percentageColor(p.percent, step);
	}

	@Override
	public boolean isItemLabelVisible(int series, int item) {
		return shown.get(item).showLocation;
	}
}
