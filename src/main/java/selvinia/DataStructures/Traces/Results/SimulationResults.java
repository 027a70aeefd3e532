package selvinia.DataStructures.Traces.Results;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import Base.NAVAIDUtil;
import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMGlideslope;

/**
 * The traces of one simulation: a value (uA, or degrees for a VOR) per trace at each flight point.
 * Flight points are nautical miles from the threshold on an approach and degrees off the course
 * line on a flight across it.
 */
public class SimulationResults {

	/** VOR course bend and roughness tolerances (deg). */
	public static final double VOR_BEND_TOLERANCE = 3.5, VOR_ROUGHNESS_TOLERANCE = 3.0;
	/** Points in the running average that bends are taken from. */
	static final int VOR_WINDOW = 5;

	boolean glideslope;
	String flightType = "";
	double runwayLengthFt = 10000;
	String subtitle = "";
	double[] x = new double[0];
	double[][] traces = new double[0][0];

	/** Takes the facility, flight type and runway from the model; a null model leaves the defaults. */
	public SimulationResults(NPPM nppm) {
		if (nppm != null) {
			glideslope = nppm instanceof NPPMGlideslope;
			flightType = nppm.getFlightParameters().getFlightType();
			runwayLengthFt = nppm.getFacilityInfo().getRunwayLengthFt();
		}
	}

	/**
	 * Reads the engine's output: a line "points traces", then per point its location and one value
	 * per trace.
	 */
	public void fromPTSFile(Path file) throws IOException {
		List<String> lines = Files.readAllLines(file);
		String[] head = lines.get(0).trim().split("\\s+");
		int n = Integer.parseInt(head[0]);
		int t = Integer.parseInt(head[1]);
		x = new double[n];
		traces = new double[t][n];
		for (int i = 0; i < n; i++) {
			String[] s = lines.get(i + 1).trim().split("\\s+");
			x[i] = Double.parseDouble(s[0]);
			for (int j = 0; j < t; j++) {
				traces[j][i] = Double.parseDouble(s[j + 1]);
			}
		}
	}

	public int getNumFlightPoints() {
		return x.length;
	}

	public int getNumTraces() {
		return traces.length;
	}

	public double[] getX() {
		return x;
	}

	public double[] getTrace(int trace) {
		return traces[trace];
	}

	/**
	 * This result less another of the same flight points, point by point; null when the other run
	 * failed.
	 */
	public SimulationResults subtract(SimulationResults other) {
		if (other == null) {
			return null;
		}
		if (other.x.length != x.length || other.traces.length != traces.length) {
			throw new IllegalArgumentException("Results of different flight points cannot be subtracted");
		}
		SimulationResults d = copyHeader();
		d.x = x.clone();
		d.traces = new double[traces.length][x.length];
		for (int j = 0; j < traces.length; j++) {
			for (int i = 0; i < x.length; i++) {
				d.traces[j][i] = traces[j][i] - other.traces[j][i];
			}
		}
		return d;
	}

	private SimulationResults copyHeader() {
		SimulationResults r = new SimulationResults(null);
		r.glideslope = glideslope;
		r.flightType = flightType;
		r.runwayLengthFt = runwayLengthFt;
		return r;
	}

	private static double mean(double[] v, double[] x, double[] range) {
		double sum = 0;
		int n = 0;
		for (int i = 0; i < v.length; i++) {
			if (range == null || inRange(x[i], range)) {
				sum += v[i];
				n++;
			}
		}
		return n == 0 ? Double.NaN : sum / n;
	}

	private static boolean inRange(double x, double[] range) {
		return x >= Math.min(range[0], range[1]) && x <= Math.max(range[0], range[1]);
	}

	/**
	 * The point of the zone whose deviation from the bias reference (the zone's or the entire
	 * flight's average) is the largest share of the structure tolerance there; null when the
	 * category has no such zone, and a zero maximum at no location when no point lies in it.
	 */
	public ZoneMax getZoneMaximumValues(int zone, int trace, Category cat, InspectionArea area, TolerenceBias bias) {
		double[] range = ZoneRangeCalculator.getZoneRange(zone, cat, runwayLengthFt);
		if (range == null) {
			return null;
		}
		double[] v = traces[trace];
		double zoneMean = mean(v, x, range);
		double entireMean = mean(v, x, null);
		ZoneMax max = new ZoneMax(0, Double.NaN, 0, 0);
		double best = -1;
		for (int i = 0; i < x.length; i++) {
			if (!inRange(x[i], range)) {
				continue;
			}
			double tol = ZoneRangeCalculator.getStructureTolerance(glideslope, zone, cat, x[i], runwayLengthFt) * area.toleranceShare;
			double relative = 100 * Math.abs(v[i] - zoneMean) / tol;
			double entire = 100 * Math.abs(v[i] - entireMean) / tol;
			double p = bias == TolerenceBias.ENTIRE ? entire : relative;
			if (p > best) {
				best = p;
				max = new ZoneMax(v[i] - (bias == TolerenceBias.ENTIRE ? entireMean : zoneMean), x[i], relative, entire);
			}
		}
		return max;
	}

	/**
	 * Average of the trace over the category's zone 3, where the course alignment is read; the
	 * average is the same in every area.
	 */
	public double getAlignmentAverage(int trace, InspectionArea area, Category cat) {
		return mean(traces[trace], x, ZoneRangeCalculator.getZoneRange(3, cat, runwayLengthFt));
	}

	/** The value at the course line (x = 0) of a flight across the course. */
	public Float getAngle(int trace) {
		return (float) valueAt(trace, 0);
	}

	/** Degrees between the 150 uA points either side of the course line. */
	public Float getWidth(int trace) {
		return (float) Math.abs(crossing(trace, 150) - crossing(trace, -150));
	}

	/** The share (%) of the width on the 90 Hz side of the course line. */
	public Float getSymmetry(int trace) {
		return (float) (100 * Math.abs(crossing(trace, 150) - crossing(trace, 0)) / getWidth(trace));
	}

	public Double get90HzValue(int trace) {
		return traces[trace][extreme(trace, 1)];
	}

	public Double get90HzLoc(int trace) {
		return x[extreme(trace, 1)];
	}

	public Double get150HzValue(int trace) {
		return traces[trace][extreme(trace, -1)];
	}

	public Double get150HzLoc(int trace) {
		return x[extreme(trace, -1)];
	}

	/** Index of the largest value (sign 1, 90 Hz) or the smallest (sign -1, 150 Hz). */
	private int extreme(int trace, int sign) {
		int best = 0;
		for (int i = 1; i < x.length; i++) {
			if (sign * traces[trace][i] > sign * traces[trace][best]) {
				best = i;
			}
		}
		return best;
	}

	/** Linear interpolation of the trace at location at; NaN outside the flight. */
	private double valueAt(int trace, double at) {
		double[] v = traces[trace];
		for (int i = 0; i + 1 < x.length; i++) {
			if (inRange(at, new double[] { x[i], x[i + 1] }) && x[i] != x[i + 1]) {
				return v[i] + (v[i + 1] - v[i]) * (at - x[i]) / (x[i + 1] - x[i]);
			}
		}
		return Double.NaN;
	}

	/**
	 * Location where the trace crosses level; of several crossings the one nearest the course line.
	 * NaN when it never does.
	 */
	private double crossing(int trace, double level) {
		double[] v = traces[trace];
		double found = Double.NaN;
		for (int i = 0; i + 1 < x.length; i++) {
			if ((v[i] - level) * (v[i + 1] - level) <= 0 && v[i] != v[i + 1]) {
				double c = x[i] + (x[i + 1] - x[i]) * (level - v[i]) / (v[i + 1] - v[i]);
				if (Double.isNaN(found) || Math.abs(c) < Math.abs(found)) {
					found = c;
				}
			}
		}
		return found;
	}

	/**
	 * Course roughness of a VOR trace: the largest departure of a point from the running average
	 * of VOR_WINDOW points around it, in percent of the roughness tolerance.
	 */
	public ZoneMax getRoughness(int trace) {
		return runningMax(trace, false, VOR_ROUGHNESS_TOLERANCE);
	}

	/**
	 * Course bends of a VOR trace: the largest departure of the running average from the average
	 * of the whole flight, in percent of the bend tolerance.
	 */
	public ZoneMax getBendsOverall(int trace) {
		return runningMax(trace, true, VOR_BEND_TOLERANCE);
	}

	private ZoneMax runningMax(int trace, boolean bends, double tolerance) {
		double[] v = traces[trace];
		double all = mean(v, x, null);
		ZoneMax max = new ZoneMax(0, Double.NaN, 0, 0);
		for (int i = 0; i < v.length; i++) {
			int from = Math.max(0, i - VOR_WINDOW / 2), to = Math.min(v.length - 1, i + VOR_WINDOW / 2);
			double sum = 0;
			for (int k = from; k <= to; k++) {
				sum += v[k];
			}
			double local = sum / (to - from + 1);
			double dev = bends ? local - all : v[i] - local;
			double p = 100 * Math.abs(dev) / tolerance;
			if (Double.isNaN(max.location) || p > max.percentRelative) {
				max = new ZoneMax(dev, x[i], p, p);
			}
		}
		return max;
	}

	private static String join(double[] v) {
		StringBuilder sb = new StringBuilder();
		for (double d : v) {
			sb.append(sb.length() == 0 ? "" : ",").append(d);
		}
		return sb.toString();
	}

	private static double[] split(String s) {
		if (s == null || s.isEmpty()) {
			return new double[0];
		}
		String[] t = s.split(",");
		double[] v = new double[t.length];
		for (int i = 0; i < t.length; i++) {
			v[i] = Double.parseDouble(t[i]);
		}
		return v;
	}

	/**
	 * Saves the result as a .gph file (key=value text).
	 */
	public void toSavedFile(String file, String subtitle) throws IOException {
		DatEnvironmentMap m = new DatEnvironmentMap();
		m.put("Subtitle", subtitle);
		m.put("Facility", glideslope ? "Glideslope" : "Localizer");
		m.put("Flight_Type", flightType);
		m.put("Runway_Length_Ft", runwayLengthFt);
		m.put("Traces", traces.length);
		m.put("X", join(x));
		for (int j = 0; j < traces.length; j++) {
			m.put("Trace_" + j, join(traces[j]));
		}
		m.toFile(Paths.get(file));
	}

	public static SimulationResults fromSavedFile(String file) throws FileNotFoundException {
		if (!Files.isRegularFile(Paths.get(file))) {
			throw new FileNotFoundException(file);
		}
		DatEnvironmentMap m = new DatEnvironmentMap();
		m.fromString(NAVAIDUtil.readASCIITextFile(file));
		SimulationResults sr = new SimulationResults(null);
		sr.subtitle = m.get("Subtitle");
		sr.glideslope = "Glideslope".equals(m.get("Facility"));
		sr.flightType = m.get("Flight_Type");
		sr.runwayLengthFt = m.getDouble("Runway_Length_Ft", 10000);
		sr.x = split(m.get("X"));
		sr.traces = new double[(int) m.getDouble("Traces", 0)][];
		for (int j = 0; j < sr.traces.length; j++) {
			sr.traces[j] = split(m.get("Trace_" + j));
		}
		return sr;
	}

	/**
	 * Opens the chart of this result, titled by the model's flight.
	 */
	public ChartFrameSELVINIA toGraph(NPPM nppm) {
		ChartFrameSELVINIA f = new ChartFrameSELVINIA(this, nppm.getFlightParameters().getFlightType(), subtitle);
		f.setVisible(true);
		return f;
	}
}
