/*
 * Builds the legend of the percent-of-tolerance plot from the same bands(step) and percentageColor
 * the chart renderer uses, so legend entry i and chart band i get one colour. getColors and
 * getTexts each return bands(step) + 1 entries: one per band below 100% and a last one for values
 * over it.
 */
package selvinia.Iterators.Widgets.PlotLegends.PlotLegendRenderers;

import java.awt.Color;

import selvinia.Iterators.Widgets.PlotLegends.PlotLegendPanel;
import selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers.PlotChartRendererPercentage2D;

/**
 * The key of the percentage plot: bands of step percent of the tolerance up to 100%, then over.
 */
public class PlotLegendRendererStructurePercentage extends PlotLegendRenderer {

	double step;

	public PlotLegendRendererStructurePercentage(PlotLegendPanel panel, double step) {
		super(panel);
		this.step = step;
	}

	@Override
	String getTitle() {
		return "Tolerance (%)";
	}

	@Override
	Color[] getColors() {
		Color[] c = new Color[PlotChartRendererPercentage2D.bands(step) + 1];
		for (int i = 0; i < c.length - 1; i++) {
			c[i] = PlotChartRendererPercentage2D.percentageColor(i * step, step);
		}
		c[c.length - 1] = PlotChartRendererPercentage2D.percentageColor(Double.POSITIVE_INFINITY, step);
		return c;
	}

	@Override
	String[] getTexts() {
		int n = PlotChartRendererPercentage2D.bands(step);
		String[] t = new String[n + 1];
		for (int i = 0; i < n; i++) {
			// Step 25 gives ceil(100/25) = 4 bands, "0 - 25" to "75 - 100"; step 30 also gives 4,
			// and Math.min caps the last label at "90 - 100".
			t[i] = String.format("%.0f - %.0f", i * step, Math.min(100, (i + 1) * step));
		}
		t[n] = "> 100";
		return t;
	}
}
