package selvinia.DataStructures.FlightParameters;

import selvinia.DataStructures.DatEnvironmentMap;

/**
 * An approach along the course line (Flight_Type=ILS3 Approach), in nautical miles from the
 * threshold.
 */
public class FPILS3Approach extends FlightParameters {

	public static final String FLIGHT_TYPE = "ILS3 Approach";

	public FPILS3Approach(DatEnvironmentMap map) {
		super(map);
	}
}
