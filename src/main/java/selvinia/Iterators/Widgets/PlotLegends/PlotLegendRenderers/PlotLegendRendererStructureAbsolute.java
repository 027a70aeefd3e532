/*
 * Supplies the absolute structure key: ABSOLUTE_BANDS rows ABSOLUTE_STEP wide plus one open-ended
 * row, each coloured by absoluteColor at its lower edge.
 */
package selvinia.Iterators.Widgets.PlotLegends.PlotLegendRenderers;

import java.awt.Color;

import selvinia.Iterators.Widgets.PlotLegends.PlotLegendPanel;
import selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers.PlotChartRendererStructureDecimal2D;

/**
 * The key of the absolute and contour plots: the uA bands of the absolute colours.
 */
public class PlotLegendRendererStructureAbsolute extends PlotLegendRenderer {

	public PlotLegendRendererStructureAbsolute(PlotLegendPanel panel) {
		super(panel);
	}

	@Override
	String getTitle() {
		return "Structure (\u00B5A)";
	}

	@Override
	Color[] getColors() {
		Color[] c = new Color[PlotChartRendererStructureDecimal2D.ABSOLUTE_BANDS + 1];
		for (int i = 0; i < c.length - 1; i++) {
			c[i] = PlotChartRendererStructureDecimal2D.absoluteColor(i * PlotChartRendererStructureDecimal2D.ABSOLUTE_STEP);
		}
		// The last colour is absoluteColor at positive infinity, in step with the "> n*step" text.
		c[c.length - 1] = PlotChartRendererStructureDecimal2D.absoluteColor(Double.POSITIVE_INFINITY);
		return c;
	}

	@Override
	String[] getTexts() {
		double step = PlotChartRendererStructureDecimal2D.ABSOLUTE_STEP;
		int n = PlotChartRendererStructureDecimal2D.ABSOLUTE_BANDS;
		String[] t = new String[n + 1];
		for (int i = 0; i < n; i++) {
			t[i] = String.format("%.0f - %.0f", i * step, (i + 1) * step);
		}
		// For instance, 5 bands of 10 give "0 - 10" to "40 - 50", then "> 50".
		t[n] = String.format("> %.0f", n * step);
		return t;
	}
}
