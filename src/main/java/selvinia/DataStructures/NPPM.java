package selvinia.DataStructures;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;

import Base.NAVAIDUtil;
import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPILS3Approach;
import selvinia.DataStructures.FlightParameters.FlightParameters;
import selvinia.DataStructures.Traces.PreTraceLocalizerOrGlideslope;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.ILSCalcQueue;
import selvinia.ILSJNAEntryPoints;

/**
 * A navigation aid model, read from a model file (.dat). The model's values live in its
 * DatEnvironmentMap, so the model is written out again with getMap().toFile(...).
 */
public abstract class NPPM {

	protected final DatEnvironmentMap map;
	protected final ArrayList<PreTraceLocalizerOrGlideslope> traces = new ArrayList<>();
	protected final IterableContainer iterables;

	protected NPPM(DatEnvironmentMap map) {
		this.map = map;
		int n = (int) map.getDouble("Traces", 1);
		for (int i = 0; i < n; i++) {
			traces.add(new PreTraceLocalizerOrGlideslope(map, i));
		}
		iterables = new IterableContainer(map);
	}

	/**
	 * Facility=Glideslope gives a glideslope model, anything else a localizer.
	 */
	public static NPPM fromMap(DatEnvironmentMap m) {
		return "Glideslope".equals(m.get("Facility")) ? new NPPMGlideslope(m) : new NPPMLocalizer(m);
	}

	public static NPPM fromFile(Path file) throws IOException {
		String text = NAVAIDUtil.readASCIITextFile(file.toString());
		if (!text.startsWith(DatEnvironmentMap.getDefaultToken())) {
			throw new IOException(file + " is not a model file");
		}
		DatEnvironmentMap m = new DatEnvironmentMap();
		m.fromString(text);
		return fromMap(m);
	}

	public DatEnvironmentMap getMap() {
		return map;
	}

	public abstract FILocalizerOrGlideslope getFacilityInfo();

	public ArrayList<PreTraceLocalizerOrGlideslope> getTraces() {
		return traces;
	}

	public FlightParameters getFlightParameters() {
		return FPILS3Approach.FLIGHT_TYPE.equals(map.get("Flight_Type")) ? new FPILS3Approach(map) : new FlightParameters(map);
	}

	public IterableContainer getIterables() {
		return iterables;
	}

	/** The names listed by the Arrays key. */
	public String[] getArrayNames() {
		String a = map.get("Arrays");
		return a == null || a.isEmpty() ? new String[0] : a.split(",");
	}

	/**
	 * Selects an array; with replaceTraces, every trace takes the array's Array_NAME_Trace_*
	 * defaults.
	 */
	public void setArray(String name, boolean replaceTraces) {
		map.put("Array", name);
		if (replaceTraces) {
			for (int i = 0; i < traces.size(); i++) {
				for (String field : PreTraceLocalizerOrGlideslope.FIELDS) {
					String v = map.get("Array_" + name + "_Trace_" + field);
					if (v != null) {
						map.put("Trace_" + i + "_" + field, v);
					}
				}
			}
		}
	}

	/**
	 * Runs the engine for the instance's prefix in its folder; null when the engine reports an
	 * error.
	 */
	public SimulationResults processCalculationInstance(ILSCalcQueue.CalcInstance ci) {
		ci.cce.setValue(0);
		SimulationResults sr = ILSJNAEntryPoints.runSimulation(ci.prefix, ci.path, this, null);
		ci.cce.setValue(100);
		return sr;
	}
}
