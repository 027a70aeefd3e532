package selvinia.Iterators;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

import javax.swing.*;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Base.NAVAIDUtil;
import selvinia.AppFixture;
import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.Widgets.*;
import selvinia.Iterators.Widgets.Plots.ChartFrames.IterationPlotChartFrame;

/** Sweeps of the example models (2 iterables of 2 values: 9 runs) and their viewers. */
class ParameterSweepTest {

	static final Path EX = Paths.get("examples");
	static ParameterSweep ils3;

	@AfterAll
	static void close() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof IFV || w instanceof FrameIteratorSelector || w instanceof IterationPlotChartFrame)
					w.dispose();
			AppFixture.closeCharts();
		});
	}

	static <T> T find(Container c, Class<T> type) {
		return type.cast(find(c, type::isInstance));
	}

	static JButton button(Container c, String text) {
		return (JButton) find(c, k -> k instanceof JButton && text.equals(((JButton) k).getText()));
	}

	static Component find(Container c, Predicate<Component> p) {
		for (Component k : c.getComponents()) {
			Component f = p.test(k) ? k : k instanceof Container ? find((Container) k, p) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	static <T extends Window> T shown(Class<T> type) {
		T found = null;
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				found = type.cast(w);
		return found;
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static Map<String, String> itl(String model) {
		return DatEnvironmentMap.createEnvironmentMapFromFile(NAVAIDUtil.readASCIITextFile(EX.resolve(model + "_sweep.itl").toString()));
	}

	/** Sweeps the model until its .itl is saved; cancel clicks Cancel as soon as it starts. */
	static ParameterSweep sweep(String model, boolean cancel) throws Exception {
		var view = AppFixture.view("examples/" + model + ".dat");
		try (var old = Files.newDirectoryStream(EX, model + "_sweep*")) {
			for (Path p : old)
				Files.delete(p);
		}
		ParameterSweep[] s = new ParameterSweep[1];
		edt(() -> {
			s[0] = ParameterSweep.start(view);
			if (cancel)
				button(s[0].ipf, "Cancel").doClick();
		});
		Path itl = EX.resolve(model + "_sweep.itl");
		for (long end = System.currentTimeMillis() + 120_000; !Files.exists(itl); Thread.sleep(100))
			assertTrue(System.currentTimeMillis() < end, "no " + itl);
		edt(() -> {});
		return s[0];
	}

	static synchronized ParameterSweep ils3() throws Exception {
		return ils3 != null ? ils3 : (ils3 = sweep("ils3loc", false));
	}

	static void select(IterationFileViewerILS3 v, int cat, int area) {
		v.getCatagories().setSelectedIndex(cat);
		find(v, ComboBoxAreas.class).setSelectedIndex(area);
	}

	static List<Object> column(JTable t, int c) {
		List<Object> l = new ArrayList<>();
		for (int r = 0; r < t.getRowCount(); r++)
			l.add(t.getValueAt(r, c));
		return l;
	}

	/** Per zone column 3-6: % when every cell holds a value, - when every cell is empty. */
	static String zones(JTable t) {
		String z = "";
		for (int c = 3; c < 7; c++) {
			List<Object> l = column(t, c);
			z += l.stream().allMatch(v -> ((String) v).contains("%")) ? "%" : l.stream().allMatch(""::equals) ? "-" : "?";
		}
		return z;
	}

	@Test
	void sweepWithTheILS3Viewer() throws Exception {
		ParameterSweep s = ils3();
		JTable t = find(s.ifv, JTable.class);
		Map<String, String> itl = itl("ils3loc");
		List<String> values = List.of("0.001 0.0", "-0.002 0.0", "0.002 0.0", "0.001 0.0", "0.001 40.0", "-0.002 0.0", "-0.002 40.0", "0.002 0.0", "0.002 40.0");
		assertEquals(9, t.getRowCount());
		assertEquals(List.of("Trace_0_CrsModBalance", "Trace_0_CrsSBOPhase"), List.of(t.getColumnName(7), t.getColumnName(8)));
		for (int r = 0; r < 9; r++) {
			assertEquals(values.get(r), t.getValueAt(r, 7) + " " + t.getValueAt(r, 8));
			var run = DatEnvironmentMap.createEnvironmentMapFromFile(NAVAIDUtil.readASCIITextFile(EX.resolve((String) t.getValueAt(r, 0)).toString()));
			assertEquals(values.get(r), Double.valueOf(run.get("Trace_0_CrsModBalance")) + " " + Double.valueOf(run.get("Trace_0_CrsSBOPhase")));
		}
		var graphs = ((TableIterationFilenameViewerLocalizerOrGlideslope) t).graphs;
		assertEquals(9, new HashSet<>(graphs).size());
		graphs.forEach(g -> assertTrue(Files.isRegularFile(Paths.get(g)), g));
		edt(() -> {
			select(s.ifv, 0, 0);
			assertEquals("%%--", zones(t));
			select(s.ifv, 2, 0);
			assertEquals("%%%%", zones(t));
			List<Object> general = column(t, 3);
			boolean[] seen = new boolean[2];
			for (int r = 0; r < 9; r++)
				for (int c = 3; c < 7; c++) {
					Object v = t.getValueAt(r, c);
					boolean over = Double.parseDouble(((String) v).split("%")[0]) > 100;
					seen[over ? 1 : 0] = true;
					Color fg = t.getColumnModel().getColumn(c).getCellRenderer().getTableCellRendererComponent(t, v, false, false, r, c).getForeground();
					assertEquals(over ? Color.red : Color.black, fg, v + "");
				}
			assertArrayEquals(new boolean[] { true, true }, seen);
			select(s.ifv, 2, 2);
			List<Object> critical = column(t, 3);
			assertNotEquals(general, critical);
			for (int r = 0; r < 9; r++)
				assertEquals(critical.get(r), itl.get("CATIII_" + r + "_zone2c"));
		});
	}

	@Test
	void sweepWithTheGlideslopeViewer() throws Exception {
		JTable t = find(sweep("glideslope", false).ifv, JTable.class);
		assertInstanceOf(TableIterationFilenameViewerGlideslope.class, t);
		assertEquals(9, t.getRowCount());
	}

	@Test
	void cancelStopsTheSweep() throws Exception {
		assertTrue(sweep("ils3hangar", true).ipf.getCompleted() < 9);
	}

	@Test
	void sweepWithTheILS1Viewer() throws Exception {
		ParameterSweep s = sweep("ils1loc", false);
		assertInstanceOf(IterationFileViewerILS1.class, s.ifv);
		JTable t = find(s.ifv, JTable.class);
		assertEquals(List.of("Width", "Symmetry"), List.of(t.getColumnName(3), t.getColumnName(4)));
		assertEquals(9, t.getRowCount());
		for (int r = 0; r < 9; r++) {
			var sr = SimulationResults.fromSavedFile(((TableIterationFilenameViewerLocalizerOrGlideslope) t).graphs.get(r));
			assertEquals(sr.getWidth(0), t.getValueAt(r, 3));
			assertEquals(sr.getSymmetry(0), t.getValueAt(r, 4));
			var tones = ((TableIterationFilenameViewerLocalizerOrGlideslope) t).ils1data.get(r);
			assertTrue(((String) tones.get(5)).startsWith("90Hz= ") && ((String) tones.get(6)).startsWith("150Hz= "), tones + "");
		}
	}

	@Test
	void reopenASavedSweep(@TempDir Path dir) throws Exception {
		ParameterSweep s = ils3();
		AppFixture.view("examples/ils3loc.dat");
		Files.writeString(dir.resolve("nosize.itl"), "#SELVINIA\nBaseline=x\n");
		IterationFileViewerILS3[] v = new IterationFileViewerILS3[2];
		edt(() -> {
			v[0] = new IterationFileViewerILS3(EX.resolve("ils3loc_sweep.itl").toString());
			v[1] = new IterationFileViewerILS3(dir.resolve("nosize.itl").toString());
		});
		JTable saved = find(s.ifv, JTable.class), reopened = find(v[0], JTable.class);
		assertEquals(0, find(v[1], JTable.class).getRowCount());
		edt(() -> {
			for (int cat = 0; cat < 3; cat++)
				for (int area = 0; area < 3; area++) {
					select(s.ifv, cat, area);
					select(v[0], cat, area);
					assertEquals(((DefaultTableModel) saved.getModel()).getDataVector(), ((DefaultTableModel) reopened.getModel()).getDataVector(), cat + " " + area);
				}
			for (int c = 0; c < 9; c++)
				assertEquals(saved.getColumnName(c), reopened.getColumnName(c));
			assertEquals(9, reopened.getColumnCount());
			// The analyses read back are what the 2D plot of the pair shows.
			button(v[0], "2D Plot...").doClick();
			shown(FrameIteratorSelector.class).jButtonPlot.doClick();
			long pairs = itl("ils3loc").keySet().stream().filter(k -> k.startsWith("Analysis_0_1_")).count();
			assertTrue(pairs > 0);
			IterationPlotChartFrame plot = shown(IterationPlotChartFrame.class);
			assertEquals(pairs, plot.getChartPanel().getChart().getXYPlot().getDataset().getItemCount(0));
			AppFixture.closeCharts();
			((TableIterationFilenameViewerLocalizerOrGlideslope) reopened).mouseClicked(new MouseEvent(reopened, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 5, 1, false));
			assertEquals(1, AppFixture.charts("ILS3 Approach").size());
		});
	}
}
