package selvinia.Iterators.Widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.*;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Base.NAVAIDUtil;
import selvinia.AppFixture;
import selvinia.ILSCalcQueue;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.*;
import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.Iterators.Widgets.Callbacks.VOR.SingleVORCallback;

/** A VOR run's row in the viewer, saved to an .itl file and reopened. */
class IterationFileViewerVORTest {

	@TempDir Path dir;

	/** A gentle slope with a 9 degree spike at the fifth point: rough, barely bent. */
	SimulationResults results() throws Exception {
		StringBuilder pts = new StringBuilder("11 1\n");
		for (int i = 0; i < 11; i++)
			pts.append(6 - 0.75 * i).append(' ').append(i == 5 ? 9 : 0.1 * i).append('\n');
		Files.writeString(dir.resolve("vor.PTS"), pts);
		SimulationResults sr = new SimulationResults(null);
		sr.fromPTSFile(dir.resolve("vor.PTS"));
		return sr;
	}

	@Test
	void vorIterationResults() throws Exception {
		String pattern = AppFixture.view().getFlightType();
		SimulationResults sr = results();

		IterationFileViewerVOR v = new IterationFileViewerVOR("vor", dir, new IterableContainer(null));
		IterationProgressFrame ipf = new IterationProgressFrame(1, new ILSCalcQueue());
		SwingUtilities.invokeAndWait(() -> v.newCallback(ipf, new HashMap<>(), new HashMap<>(), new ArrayList<>())
				.CalcCallback(sr, "vor_0", dir, TolerenceBias.ZONE, ""));

		DecimalFormat f = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		double ang = NAVAIDUtil.roundToXDecimalPoints(sr.getAlignmentAverage(0, InspectionArea.FAA, Category.CATIII), 2);
		ZoneMax rough = sr.getRoughness(0), bend = sr.getBendsOverall(0);
		assertTrue(rough.percentRelative > 100 && bend.percentRelative < 100);
		List<Object> row = List.of("vor_0.dat", pattern, f.format(ang) + "( " + f.format(ang / 3.5) + " )",
				f.format(rough.percentRelative) + "% @ " + f.format(rough.location), f.format(bend.percentRelative) + "% @ " + f.format(bend.location));
		Vector<Vector> rows = ((DefaultTableModel) v.table.getModel()).getDataVector();
		assertEquals(List.of(row), rows);
		assertEquals(1, ipf.getCompleted());
		assertTrue(Files.isRegularFile(dir.resolve("vor_0.gph")));

		SwingUtilities.invokeAndWait(() -> {
			for (int c = 2; c < 5; c++) {
				Color fg = v.table.getColumnModel().getColumn(c).getCellRenderer()
						.getTableCellRendererComponent(v.table, v.table.getValueAt(0, c), false, false, 0, c).getForeground();
				assertEquals(c == 3 ? Color.red : Color.black, fg, "column " + c);
			}
		});

		v.toFileITL();
		IterationFileViewerVOR reopened = new IterationFileViewerVOR(dir.resolve("vor.itl").toString());
		assertEquals(rows, ((DefaultTableModel) reopened.table.getModel()).getDataVector());
		assertEquals(v.table.graphs, reopened.table.graphs);
	}

	/** A run is filed under the values of the iterables when it was queued, not when it ends. */
	@Test
	void singleCallbackKeepsTheQueuedValues() throws Exception {
		AppFixture.view();
		SimulationResults sr = results();
		DatEnvironmentMap m = new DatEnvironmentMap();
		m.fromString("#SELVINIA\nIterables=2\nIterable_0=A\nIterable_0_Values=1,2\nIterable_1=B\nIterable_1_Values=3,4\nA=1\nB=3\n");
		IterableContainer its = new IterableContainer(m);
		var pairs = its.pairMap;
		var cb = new SingleVORCallback(new IterationFileViewerVOR("vor", dir, its), new IterationProgressFrame(1, new ILSCalcQueue()),
				its.singleMap, pairs, its.get(0), its, new ArrayList<>());
		its.get(1).setCurrentValue(4.0);
		SwingUtilities.invokeAndWait(() -> cb.CalcCallback(sr, "vor_1", dir, TolerenceBias.ZONE, ""));
		assertEquals(Set.of(3.0), pairs.get(its.get(0)).get(1.0).get(its.get(1)).keySet());
		assertEquals(Set.of(3.0), pairs.get(its.get(1)).keySet());
	}
}
