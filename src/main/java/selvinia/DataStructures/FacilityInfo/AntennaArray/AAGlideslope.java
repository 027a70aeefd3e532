/*
 * A glideslope antenna array that adds the glide path angle to the shared array keys.
 */
package selvinia.DataStructures.FacilityInfo.AntennaArray;

import selvinia.DataStructures.DatEnvironmentMap;

public class AAGlideslope extends AALocalizerOrGlideslope {

	public AAGlideslope(DatEnvironmentMap map, String name) {
		super(map, name);
	}

	public double getGlidePathAngleDeg() {
		// An absent or empty key reads as 3 degrees.
		return map.getDouble(prefix + "Glide_Path_Angle_Deg", 3.0);
	}
}
