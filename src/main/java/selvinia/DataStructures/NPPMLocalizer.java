/*
 * The localizer model that NPPM.fromMap builds for every Facility value but Glideslope, a missing
 * one included; its engine instance code is 1.
 */
package selvinia.DataStructures;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;

public class NPPMLocalizer extends NPPMLocalizerOrGlidelsope {

	public NPPMLocalizer(DatEnvironmentMap map) {
		super(map);
	}

	@Override
	public FILocalizerOrGlideslope getFacilityInfo() {
		return new FILocalizerOrGlideslope(map);
	}

	@Override
	public String toStringILSPostInstanceCode() {
		return "1";
	}
}
