package selvinia.DataStructures.FacilityInfo;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.FacilityInfo.AntennaArray.AALocalizerOrGlideslope;

/**
 * Facility data of a model file: frequency, modulation depth, runway and the selected array.
 */
public class FILocalizerOrGlideslope {

	protected final DatEnvironmentMap map;

	public FILocalizerOrGlideslope(DatEnvironmentMap map) {
		this.map = map;
	}

	/** The array named by the model's Array key. */
	public AALocalizerOrGlideslope getAntennaArray() {
		return new AALocalizerOrGlideslope(map, map.get("Array"));
	}

	public double getModDepth() {
		return map.getDouble("Mod_Depth", 0.4);
	}

	public double getFrequencyMHz() {
		return map.getDouble("Frequency_MHz", 110.1);
	}

	public double getRunwayLengthFt() {
		return map.getDouble("Runway_Length_Ft", 10000);
	}
}
