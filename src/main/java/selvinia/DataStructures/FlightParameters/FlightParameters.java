package selvinia.DataStructures.FlightParameters;

import selvinia.DataStructures.DatEnvironmentMap;

/**
 * The flight of a model file, named by its Flight_Type; the engine reads its Flight_Start,
 * Flight_End and Flight_Points.
 * Approaches are flown in nautical miles from the threshold, other patterns in degrees off the
 * course line.
 */
public class FlightParameters {

	protected final DatEnvironmentMap map;

	public FlightParameters(DatEnvironmentMap map) {
		this.map = map;
	}

	public String getFlightType() {
		return map.get("Flight_Type");
	}
}
