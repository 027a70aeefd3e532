package selvinia.DataStructures.Traces.Results;

import static org.junit.jupiter.api.Assertions.*;
import static selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category.*;
import static selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selvinia.AppFixture;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;

/** Zone maxima of localizer results (runway 10000 ft) read from hand-written PTS files. */
class ZoneAnalysisTest {

	@TempDir Path dir;

	/** One trace from pairs x, v. */
	SimulationResults pts(double... xv) throws Exception {
		StringBuilder sb = new StringBuilder(xv.length / 2 + " 1\n");
		for (int i = 0; i < xv.length; i += 2) {
			sb.append(xv[i]).append(' ').append(xv[i + 1]).append('\n');
		}
		Path p = dir.resolve("r.PTS");
		Files.writeString(p, sb);
		SimulationResults sr = new SimulationResults(null);
		sr.fromPTSFile(p);
		return sr;
	}

	/** 8 uA at 2 NM (zone 2), 4 uA at 0.3 NM (zone 3), 0 elsewhere; flight average 1.2 uA. */
	SimulationResults zones() throws Exception {
		return pts(3, 0, 2, 8, 1, 0, 0.5, 0, 0.4, 0, 0.3, 4, 0.2, 0, -0.2, 0, -1, 0, -2, 0);
	}

	@Test
	void zoneMaximum() throws Exception {
		SimulationResults sr = zones();
		// CAT III zone 3 (0.576 NM to threshold): 0, 0, 4, 0, mean 1, so 3 uA at 0.3 NM of 5 uA
		ZoneMax z = sr.getZoneMaximumValues(3, 0, CATIII, FAA, TolerenceBias.ZONE);
		assertEquals(3, z.value, 1e-9);
		assertEquals(0.3, z.location);
		assertEquals(60, z.percentRelative, 1e-9);
		assertEquals(56, z.percentEntire, 1e-9);
		assertEquals(120, sr.getZoneMaximumValues(3, 0, CATIII, CRITICAL, TolerenceBias.ZONE).percentRelative, 1e-9);
		// zone 2 falls from 30 uA at 4 NM to 5 at 0.576 NM: 15.397 at 2 NM; 8 - 8/3 = 5.333 uA
		z = sr.getZoneMaximumValues(2, 0, CATIII, FAA, TolerenceBias.ZONE);
		assertEquals(2, z.location);
		assertEquals(34.64, z.percentRelative, 0.01);
	}

	@Test
	void entireBiasAndMissingZones() throws Exception {
		SimulationResults sr = zones();
		ZoneMax e = sr.getZoneMaximumValues(3, 0, CATIII, ENTIRE, TolerenceBias.ENTIRE);
		assertEquals(2.8, e.value, 1e-9);
		assertEquals(56, e.getPercent(TolerenceBias.ENTIRE), 1e-9);
		assertNull(sr.getZoneMaximumValues(4, 0, CATI, FAA, TolerenceBias.ZONE));
		assertNull(sr.getZoneMaximumValues(6, 0, CATIII, FAA, TolerenceBias.ZONE));
	}

	@Test
	void crossingWidthSymmetryAngle() throws Exception {
		// 150 uA at 1.5 (and 2.5), -150 at -1 (and first at -2.25), 0 at -0.0625: nearest ones count
		SimulationResults sr = pts(-3, -100, -2, -300, -1, -150, 0, 10, 1, 100, 2, 200, 3, 100);
		assertEquals(2.5f, sr.getWidth(0), 1e-6);
		assertEquals(62.5f, sr.getSymmetry(0), 1e-4);
		assertEquals(10f, sr.getAngle(0), 1e-6);
	}

	@Test
	void analysisTextReadsBack() throws Exception {
		AppFixture.view();
		SimulationResultsAnalysis1D a = new SimulationResultsAnalysis1D(zones(), 1.5, 2.5, TolerenceBias.ZONE);
		SimulationResultsAnalysis1D b = new SimulationResultsAnalysis1D("key=" + a);
		assertEquals(a.getZoneCatAreaValue(3, CATIII, CRITICAL).toStringCAS(), b.getZoneCatAreaValue(3, CATIII, CRITICAL).toStringCAS());
		assertEquals(1.0, b.getAngle(CRITICAL));
	}
}
