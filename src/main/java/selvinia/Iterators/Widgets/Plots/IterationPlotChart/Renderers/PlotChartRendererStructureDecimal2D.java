package selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYDataset;

import selvinia.Iterators.Widgets.Plots.IterationPlotChart.IterationPlotChart2D;
import selvinia.Iterators.Widgets.Plots.PlotPanels.IterationPlotPanel2D.IterateData2D;

/**
 * Draws each sweep result as a square coloured by the absolute zone maximum (uA), in bands of
 * ABSOLUTE_STEP uA up to ABSOLUTE_BANDS bands and red beyond. Points with an infinite
 * value cannot be drawn and are left out.
 */
public class PlotChartRendererStructureDecimal2D extends XYLineAndShapeRenderer implements IterationPlotChart2D.PointsRenderer {

	public static final double ABSOLUTE_STEP = 5;
	public static final int ABSOLUTE_BANDS = 6;

	/** The drawn points, item i of the dataset being point i. */
	protected final ArrayList<IterateData2D> shown = new ArrayList<>();

	public PlotChartRendererStructureDecimal2D(ArrayList points) {
		super(false, true);
		shown.addAll(finite(points));
		setSeriesShape(0, new Rectangle2D.Double(-5, -5, 10, 10));
	}

	/** The points that can be drawn: both values finite. */
	static ArrayList<IterateData2D> finite(ArrayList points) {
		ArrayList<IterateData2D> drawn = new ArrayList<>();
		for (Object o : points) {
			IterateData2D p = (IterateData2D) o;
			if (p.isFinite()) {
				drawn.add(p);
			}
		}
		return drawn;
	}

	/** Blue for the smallest band through orange, and red past the last band. */
	public static Color absoluteColor(double uA) {
		if (Math.abs(uA) > ABSOLUTE_STEP * ABSOLUTE_BANDS) {
			return Color.RED;
		}
		int band = Math.min(ABSOLUTE_BANDS - 1, (int) Math.floor(Math.abs(uA) / ABSOLUTE_STEP));
		return Color.getHSBColor(0.66f * (ABSOLUTE_BANDS - band) / ABSOLUTE_BANDS, 1f, 0.9f);
	}

	/** The colour of a drawn point. */
	protected Paint pointPaint(IterateData2D p) {
		return absoluteColor(p.value);
	}

	@Override
	public Paint getItemPaint(int series, int item) {
		return pointPaint(shown.get(item));
	}

	@Override
	public XYDataset createDataset() {
		double[][] xy = new double[2][shown.size()];
		for (int i = 0; i < shown.size(); i++) {
			xy[0][i] = shown.get(i).x;
			xy[1][i] = shown.get(i).y;
		}
		DefaultXYDataset d = new DefaultXYDataset();
		d.addSeries("Results", xy);
		return d;
	}
}
