package selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers;

import java.awt.Paint;
import java.util.ArrayList;
import java.util.TreeSet;

import org.jfree.chart.renderer.PaintScale;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.data.xy.DefaultXYZDataset;
import org.jfree.data.xy.XYDataset;

import selvinia.Iterators.Widgets.Plots.IterationPlotChart.IterationPlotChart2D;
import selvinia.Iterators.Widgets.Plots.PlotPanels.IterationPlotPanel2D.IterateData2D;

/**
 * Fills the grid of sweep values with blocks coloured by the absolute zone maximum, using the
 * colours of the absolute renderer. A block is as wide and tall as the smallest step between the
 * values; along an axis with a single value it is that value shared among the size results.
 */
public class PlotChartRendererStructureContour2D extends XYBlockRenderer implements IterationPlotChart2D.PointsRenderer {

	final ArrayList<IterateData2D> shown = new ArrayList<>();

	public PlotChartRendererStructureContour2D(ArrayList points, int size) {
		TreeSet<Double> xs = new TreeSet<>();
		TreeSet<Double> ys = new TreeSet<>();
		shown.addAll(PlotChartRendererStructureDecimal2D.finite(points));
		for (IterateData2D p : shown) {
			xs.add(p.x);
			ys.add(p.y);
		}
		setBlockWidth(blockSize(xs, size));
		setBlockHeight(blockSize(ys, size));
		setPaintScale(new PaintScale() {
			@Override
			public double getLowerBound() {
				return 0;
			}

			@Override
			public double getUpperBound() {
				return PlotChartRendererStructureDecimal2D.ABSOLUTE_STEP * PlotChartRendererStructureDecimal2D.ABSOLUTE_BANDS;
			}

			@Override
			public Paint getPaint(double value) {
				return PlotChartRendererStructureDecimal2D.absoluteColor(value);
			}
		});
	}

	/** The smallest step between the sorted values; for a single value, the value over size (1 if zero). */
	static double blockSize(TreeSet<Double> values, int size) {
		double step = Double.POSITIVE_INFINITY;
		Double last = null;
		for (Double v : values) {
			if (last != null) {
				step = Math.min(step, v - last);
			}
			last = v;
		}
		if (step < Double.POSITIVE_INFINITY) {
			return step;
		}
		double single = values.isEmpty() ? 0 : Math.abs(values.first());
		return single > 0 && size > 0 ? single / size : 1;
	}

	@Override
	public XYDataset createDataset() {
		double[][] xyz = new double[3][shown.size()];
		for (int i = 0; i < shown.size(); i++) {
			xyz[0][i] = shown.get(i).x;
			xyz[1][i] = shown.get(i).y;
			xyz[2][i] = shown.get(i).value;
		}
		DefaultXYZDataset d = new DefaultXYZDataset();
		d.addSeries("Results", xyz);
		return d;
	}
}
