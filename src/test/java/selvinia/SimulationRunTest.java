/*
 * Drives simulation runs from the main view through AppFixture, then checks the charts they open,
 * the engine input written to scratch/ilspost.tmp, the warning dialogs and the traces written by
 * array iteration. fresh() runs before and after each test: it closes charts, clears the recorded
 * dialogs and sets the reply to confirmations to "No", so charts() and dialogs hold only the
 * current test's output. The class timeout runs each test on its own thread and fails it after 60
 * seconds.
 */
package selvinia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;
import org.junit.jupiter.api.io.TempDir;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.NPPM;

/** Runs through the engine stand-in, from the main window on a fresh ils3loc model. */
@Timeout(value = 60, threadMode = ThreadMode.SEPARATE_THREAD)
class SimulationRunTest {

	/**
	 * Set by fresh() before each test.
	 */
	SELVINIAView view;

	/** Switching away and back reloads ils3loc from its file. */
	@BeforeEach
	@AfterEach
	void fresh() {
		AppFixture.closeCharts();
		AppFixture.dialogs.clear();
		AppFixture.answer = "No";
		AppFixture.view("examples/ils1loc.dat");
		view = AppFixture.view();
	}

	static XYSeriesCollection chart(String title) {
		var c = AppFixture.charts(title);
		// Fails unless exactly one chart with this title is open, so the other tests close charts
		// between runs.
		assertEquals(1, c.size(), title);
		return c.get(0).getDataset();
	}

	static List<String> ilsPost() throws Exception {
		// Relative path: the file is rewritten by each run, so it must be read right after the run
		// it belongs to.
		return Files.readAllLines(Path.of("scratch/ilspost.tmp"));
	}

	@Test
	void singleRun() {
		view.runSimulation(false, "LPD14");
		XYSeriesCollection d = chart("ils3loc");
		// Two series of 301 points each, matching Flight_Points=301 in the model.
		assertEquals(2, d.getSeriesCount());
		assertEquals(301, d.getItemCount(0));
		assertEquals(301, d.getItemCount(1));
	}

	@Test
	void ilsPostInput() throws Exception {
		view.runSimulation(false, "LPD14");
		List<String> l = ilsPost();
		// The first five lines hold the path with a trailing slash, the model name twice, and two
		// numeric lines.
		assertEquals(List.of(view.getPath() + "/", "ils3loc", "ils3loc", "1 0 110.3 0.4 10000.0", "1 0 0"), l.subList(0, 5));
		assertTrue(l.get(6).startsWith("5.72 "), l.get(6));
		assertEquals("0 0 0 0 0 0 0", l.get(7));
		assertEquals(List.of("0 0 0 0 0 1 0", "0 0 0 0.304", "0 0 0 0 0 1.0 0.469"), l.subList(11, 14));
		assertEquals(l.subList(11, 14), l.subList(14, 17));

		view.navModel.setArray("LPD20CE", true);
		view.runSimulation(false, "LPD20CE");
		l = ilsPost();
		assertTrue(l.get(3).startsWith("1 1 "), l.get(3));
		assertTrue(l.get(7).startsWith("3.486"), l.get(7));
		assertEquals(7, l.get(7).split(" ").length, l.get(7));

		AppFixture.view("examples/glideslope.dat").runSimulation(false, "NullReference");
		l = ilsPost();
		assertTrue(l.get(3).startsWith("2 0 "), l.get(3));
		assertTrue(l.get(6).startsWith("0.7 "), l.get(6));
	}

	/**
	 * Every failure in one queue, none stalls the next: a missing model, no flight points, engine
	 * input that cannot be written (the earlier PTS file is not read again), a difference whose
	 * first model is missing.
	 */
	@Test
	void failedRunsWarnAndChartNothing(@TempDir Path dir) throws Exception {
		String model = Files.readString(Path.of("examples/ils3loc.dat"));
		// Two broken inputs: a copy with zero flight points, and the same model with zero
		// modulation depth used as the nav model.
		Files.writeString(dir.resolve("empty.dat"), model.replace("Flight_Points=301", "Flight_Points=0"));
		DatEnvironmentMap noDepth = new DatEnvironmentMap();
		noDepth.fromString(model.replace("Mod_Depth=0.4", "Mod_Depth=0"));
		ILSCalcQueue q = new ILSCalcQueue();
		q.addDefaultInstanceToQueue(view.getPath(), "nosuchmodel", view.navModel, view, "");
		q.addDefaultInstanceToQueue(dir, "empty", view.navModel, view, "");
		q.addDefaultInstanceToQueue(dir, "empty", NPPM.fromMap(noDepth), view, "");
		q.addDifferenceInstanceToQueue(view.getPath(), "nosuchmodel", "ils3hangar", view.navModel, view);
		// process() returns true even though every entry fails, and later entries still run after
		// earlier failures.
		assertTrue(q.process());
		// The six dialogs must appear in exactly this order.
		assertEquals(List.of("Get Progress Error", "DLL Error", "Input Error", "DLL Error", "Get Progress Error", "DLL Error"), AppFixture.dialogs);
		assertTrue(AppFixture.charts("ils3hangar").isEmpty());
		assertTrue(AppFixture.charts("nosuchmodel").isEmpty());
		assertTrue(AppFixture.charts("empty").isEmpty());
	}

	/** The chart of a difference or signal run is titled by the second model. */
	@Test
	void differenceRun() {
		ILSCalcQueue q = new ILSCalcQueue();
		q.addDifferenceInstanceToQueue(view.getPath(), "ils3loc", "ils3hangar", view.navModel, view);
		q.process();
		XYSeriesCollection diff = chart("ils3hangar");
		// Closing charts here keeps chart("ils3hangar") below from finding two charts with that
		// title.
		AppFixture.closeCharts();
		view.runSimulation(false, "LPD14");
		XYSeriesCollection loc = chart("ils3loc");
		AppFixture.view("examples/ils3hangar.dat").runSimulation(false, "LPD14");
		XYSeriesCollection hangar = chart("ils3hangar");
		// Each of the 301 difference points must equal ils3loc minus ils3hangar; the check on the
		// maximum shows the two models really differ.
		for (int i = 0; i < 301; i++)
			assertEquals(loc.getYValue(0, i) - hangar.getYValue(0, i), diff.getYValue(0, i), 1e-9);
		assertTrue(diff.getSeries(0).getMaxY() > 1, "difference " + diff.getSeries(0).getMaxY());
	}

	@Test
	void signalRun() {
		ILSCalcQueue q = new ILSCalcQueue();
		q.addSignalInstanceToQueue(view.getPath(), "ils3loc", "ils3hangar", view.navModel, view);
		q.process();
		XYSeriesCollection signal = chart("ils3hangar");
		AppFixture.closeCharts();
		AppFixture.view("examples/ils3hangar.dat").runSimulation(false, "LPD14");
		// A signal run gives the same dataset as a plain run of the second model.
		assertEquals(chart("ils3hangar"), signal);
	}

	void iterate(int... arrays) throws Exception {
		// Selects the arrays on the Swing thread, then calls the button's first listener on the
		// test thread with a null event.
		SwingUtilities.invokeAndWait(() -> view.arrayList.setSelectedIndices(arrays));
		view.iterateArraysButton.getActionListeners()[0].actionPerformed(null);
	}

	static String written(String key) {
		// Iteration saves each array's model as examples/ils3loc_<array>.dat; this reads one key
		// back from that file.
		String text = Base.NAVAIDUtil.readASCIITextFile("examples/ils3loc_LPD20CE.dat");
		return DatEnvironmentMap.createEnvironmentMapFromFile(text).get(key);
	}

	@Test
	void arrayIteration() throws Exception {
		// Answering "Yes" to "Replace traces?" writes 0.002, where the "No" test below keeps
		// 0.001.
		AppFixture.answer = "Yes";
		iterate(0, 1);
		assertEquals(List.of("Replace traces?"), AppFixture.dialogs);
		chart("ils3loc_LPD14");
		chart("ils3loc_LPD20CE");
		assertEquals("0.002", written("Trace_0_CrsModBalance"));
	}

	@Test
	void arrayIterationKeepsTracesOnNoAndRunsNothingUnselected() throws Exception {
		iterate(1);
		chart("ils3loc_LPD20CE");
		assertEquals("0.001", written("Trace_0_CrsModBalance"));
		assertEquals("LPD20CE", written("Array"));
		AppFixture.closeCharts();

		// With nothing selected, no run happens and no chart opens.
		iterate();
		assertTrue(AppFixture.charts("ils3loc_LPD14").isEmpty());
		assertTrue(AppFixture.charts("ils3loc_LPD20CE").isEmpty());
	}
}
