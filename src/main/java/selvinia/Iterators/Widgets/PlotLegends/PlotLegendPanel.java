/*
 * Holds a replaceable legend renderer and paints through it; setLegendRenderer repaints so the new
 * key shows at once, and with no renderer only the background is drawn.
 */
package selvinia.Iterators.Widgets.PlotLegends;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import selvinia.Iterators.Widgets.PlotLegends.PlotLegendRenderers.PlotLegendRenderer;

/**
 * The key beside a plot; what it shows is painted by its legend renderer.
 */
public class PlotLegendPanel extends JPanel {

	PlotLegendRenderer legendRenderer;

	public PlotLegendPanel() {
		setPreferredSize(new Dimension(160, 300));
	}

	public void setLegendRenderer(PlotLegendRenderer legendRenderer) {
		this.legendRenderer = legendRenderer;
		repaint();
	}

	public PlotLegendRenderer getLegendRenderer() {
		return legendRenderer;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (legendRenderer != null) {
			legendRenderer.paintLegend((Graphics2D) g);
		}
	}
}
