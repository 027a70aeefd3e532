/*
 * Glideslope facility data whose selected array comes back as an AAGlideslope, so its glide path
 * angle can be read.
 */
package selvinia.DataStructures.FacilityInfo;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.FacilityInfo.AntennaArray.AAGlideslope;

public class FIGlideslope extends FILocalizerOrGlideslope {

	public FIGlideslope(DatEnvironmentMap map) {
		super(map);
	}

	@Override
	public AAGlideslope getAntennaArray() {
		// A new array view over the shared map on each call.
		return new AAGlideslope(map, map.get("Array"));
	}
}
