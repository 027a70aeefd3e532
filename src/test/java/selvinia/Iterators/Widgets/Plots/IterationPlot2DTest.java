/*
 * Builds a two-iterable container holding a 2x2 grid of synthetic PTS results, opens its plot
 * through the iterator selector's Plot button, and checks the 2D chart's points, colours, legends
 * and renderer switches. result() writes and loads one small PTS file, and put() files each result
 * in the container's pairMap under iterable 0, its x value, iterable 1 and its y value. open()
 * clicks Plot on the Swing thread and returns the visible chart frame. click() also runs on the
 * Swing thread, so each assertion after it sees the switched renderer.
 */
package selvinia.Iterators.Widgets.Plots;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selvinia.AppFixture;
import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.Widgets.FrameIteratorSelector;
import selvinia.Iterators.Widgets.LowerPanels.IterationPlotLowerPanelLocalizerOrGlideslope;
import selvinia.Iterators.Widgets.PlotLegends.PlotLegendRenderers.PlotLegendRendererStructureAbsolute;
import selvinia.Iterators.Widgets.PlotLegends.PlotLegendRenderers.PlotLegendRendererStructurePercentage;
import selvinia.Iterators.Widgets.Plots.ChartFrames.IterationPlotChartFrame;
import selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers.PlotChartRendererPercentage2D;
import selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers.PlotChartRendererStructureDecimal2D;

/**
 * Plots a 2x2 sweep through the iterator selector and switches its renderers.
 */
class IterationPlot2DTest {

	/**
	 * Fresh directory for each test; it holds one PTS file per distinct argument to result().
	 */
	@TempDir Path dir;

	/** CAT I zone 2 values 0, 0, 3a at 3, 2, 1 NM: maximum 2a uA at 1 NM (tolerance 16.9). */
	SimulationResults result(double a) throws Exception {
		Path f = dir.resolve("r" + a + ".pts");
		// The header is followed by three distance/value rows, and only the last value depends on
		// a. With a = 1.5xy, as the test passes, the documented maximum 2a is 3xy: for x = 1, y =
		// 3 that is 9 uA.
		Files.writeString(f, "3 1\n3.0 0\n2.0 0\n1.0 " + 3 * a + "\n");
		var sr = new SimulationResults(null);
		sr.fromPTSFile(f);
		return sr;
	}

	static void put(IterableContainer c, Object x, Object y, SimulationResults sr) {
		// computeIfAbsent keeps inner maps that already exist, so a later put adds a point to the
		// same grid, and a repeated pair replaces its result.
		c.pairMap.computeIfAbsent(c.get(0), k -> new HashMap<>()).computeIfAbsent(x, k -> new HashMap<>())
				.computeIfAbsent(c.get(1), k -> new HashMap<>()).put(y, sr);
	}

	static IterationPlotChartFrame open(IterableContainer c) throws Exception {
		// invokeAndWait returns only after the click has run, so the frame already exists when the
		// loop below searches for it.
		SwingUtilities.invokeAndWait(() -> new FrameIteratorSelector(c, null, 0).jButtonPlot.doClick());
		// getFrames also returns frames that were disposed earlier, so the isVisible check is what
		// skips the frame from a previous open().
		for (Frame f : Frame.getFrames())
			if (f instanceof IterationPlotChartFrame && f.isVisible())
				return (IterationPlotChartFrame) f;
		// A caller that dereferences the result fails here when no chart frame opened.
		return null;
	}

	static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(b::doClick);
	}

	@Test
	void plotsPairsAndSwitches() throws Exception {
		AppFixture.view();
		DatEnvironmentMap m = new DatEnvironmentMap();
		// Two iterables, K0 with values 1 and 2 and K1 with values 3 and 4; the casts below read
		// these values as Double.
		m.fromString("Iterables=2\nIterable_0=K0\nIterable_0_Values=1,2\nIterable_1=K1\nIterable_1_Values=3,4\n");
		IterableContainer c = new IterableContainer(m);
		for (Object xv : c.get(0).getValues())
			for (Object yv : c.get(1).getValues())
				put(c, xv, yv, result(1.5 * (Double) xv * (Double) yv));
		IterationPlotChartFrame f = open(c);
		XYPlot plot = f.getChartPanel().getChart().getXYPlot();
		var lower = (IterationPlotLowerPanelLocalizerOrGlideslope) f.getLowerPlotPanel();
		XYDataset d = plot.getDataset();
		var pairs = new HashSet<String>();
		// Series 0 carries one item per (x, y) pair, and each item is coloured by its own maximum.
		for (int i = 0; i < d.getItemCount(0); i++) {
			double x = d.getXValue(0, i), y = d.getYValue(0, i);
			pairs.add(x + "," + y);
			// For (2, 4) the expected colour is that of 3 * 2 * 4 = 24 uA.
			assertEquals(PlotChartRendererStructureDecimal2D.absoluteColor(3 * x * y), plot.getRenderer().getItemPaint(0, i));
		}
		assertEquals(4, d.getItemCount(0));
		assertEquals(Set.of("1.0,3.0", "1.0,4.0", "2.0,3.0", "2.0,4.0"), pairs);
		// The frame opens in the absolute structure mode.
		assertInstanceOf(PlotLegendRendererStructureAbsolute.class, f.getLegendPanel().getLegendRenderer());

		// Percentage mode replaces both the chart renderer and the legend renderer.
		click(lower.buttonStructurePercentage);
		assertInstanceOf(PlotChartRendererPercentage2D.class, plot.getRenderer());
		assertInstanceOf(PlotLegendRendererStructurePercentage.class, f.getLegendPanel().getLegendRenderer());
		// 3xy uA is over tolerance only at x = 2
		for (int i = 0; i < 4; i++)
			assertEquals(plot.getDataset().getXValue(0, i) == 2, plot.getRenderer().isItemLabelVisible(0, i));
		// Showing all locations turns on the labels that were hidden at x = 1.
		click(lower.jCheckBoxShowAllLocations);
		for (int i = 0; i < 4; i++)
			assertTrue(plot.getRenderer().isItemLabelVisible(0, i));

		// Contour mode draws blocks but keeps the absolute legend.
		click(lower.buttonStructureContour);
		assertInstanceOf(XYBlockRenderer.class, plot.getRenderer());
		assertInstanceOf(PlotLegendRendererStructureAbsolute.class, f.getLegendPanel().getLegendRenderer());

		click(lower.buttonStructureAbsolute);
		// Compares the exact class, so a subclass of the decimal renderer would fail.
		assertEquals(PlotChartRendererStructureDecimal2D.class, plot.getRenderer().getClass());
		// The frame is disposed so that the next open() finds only the new one.
		SwingUtilities.invokeAndWait(f::dispose);

		// An infinite x is not drawn; the x axis stays 1..2 plus 10%.
		put(c, Double.POSITIVE_INFINITY, 3.0, result(1));
		f = open(c);
		plot = f.getChartPanel().getChart().getXYPlot();
		// With the (infinity, 3) result added, the item count stays at 4.
		assertEquals(4, plot.getDataset().getItemCount(0));
		// The range 1..2 widened by 10% of its width 1 gives 0.9 to 2.1.
		assertEquals(0.9, plot.getDomainAxis().getLowerBound(), 1e-9);
		assertEquals(2.1, plot.getDomainAxis().getUpperBound(), 1e-9);
		SwingUtilities.invokeAndWait(f::dispose);
	}
}
