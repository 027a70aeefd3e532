/*
 * The glideslope model that NPPM.fromMap builds for Facility=Glideslope; its engine instance code
 * is 2.
 */
package selvinia.DataStructures;

import selvinia.DataStructures.FacilityInfo.FIGlideslope;

public class NPPMGlideslope extends NPPMLocalizerOrGlidelsope {

	public NPPMGlideslope(DatEnvironmentMap map) {
		super(map);
	}

	@Override
	public FIGlideslope getFacilityInfo() {
		return new FIGlideslope(map);
	}

	@Override
	public String toStringILSPostInstanceCode() {
		return "2";
	}
}
