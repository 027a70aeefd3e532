package selvinia.Iterators.Widgets.PlotLegends.PlotLegendRenderers;

import java.awt.Color;
import java.awt.Graphics2D;

import selvinia.Iterators.Widgets.PlotLegends.PlotLegendPanel;

/**
 * Paints the key of a plot into its legend panel: a title, then one coloured row per band.
 */
public abstract class PlotLegendRenderer {

	static final int ROW = 20;

	PlotLegendPanel panel;

	public PlotLegendRenderer(PlotLegendPanel panel) {
		this.panel = panel;
	}

	/** The title above the rows. */
	abstract String getTitle();

	/** The band colours, top row first. */
	abstract Color[] getColors();

	/** The band texts, in step with the colours. */
	abstract String[] getTexts();

	public void paintLegend(Graphics2D g) {
		g.setColor(panel.getForeground());
		g.drawString(getTitle(), 10, ROW);
		Color[] colors = getColors();
		String[] texts = getTexts();
		for (int i = 0; i < colors.length; i++) {
			int y = ROW * (i + 2);
			g.setColor(colors[i]);
			g.fillRect(10, y - 12, 14, 14);
			g.setColor(panel.getForeground());
			g.drawString(texts[i], 30, y);
		}
	}
}
