package selvinia.DataStructures.FacilityInfo.AntennaArray;

import selvinia.DataStructures.DatEnvironmentMap;

/**
 * One antenna array of a model file, read from its Array_NAME_* keys.
 */
public class AALocalizerOrGlideslope {

	protected final DatEnvironmentMap map;
	protected final String prefix;

	public AALocalizerOrGlideslope(DatEnvironmentMap map, String name) {
		this.map = map;
		this.prefix = "Array_" + name + "_";
	}

	/** A capture-effect array has a clearance array beside its course array. */
	public boolean isCaptureEffect() {
		return map.getDouble(prefix + "Capture_Effect", 0) != 0;
	}

	public AAData getAADataCourse() {
		return new AAData("Crs_");
	}

	public AAData getAADataClearance() {
		return new AAData("Clr_");
	}

	/**
	 * Placement of the course or the clearance array.
	 */
	public class AAData {
		private final String part;

		AAData(String part) {
			this.part = part;
		}

		/** Distance of the array from the threshold; negative beyond the stop end. */
		public double getSetBackFt() {
			return map.getDouble(prefix + part + "Setback_Ft", -7000);
		}

		public double getArrayRotationDeg() {
			return map.getDouble(prefix + part + "Rotation_Deg", 0);
		}
	}
}
