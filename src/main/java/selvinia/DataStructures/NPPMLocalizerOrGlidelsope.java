package selvinia.DataStructures;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPILS3Approach;

/**
 * The engine codes of a localizer or glideslope model, as ILSPost writes them.
 */
public abstract class NPPMLocalizerOrGlidelsope extends NPPM {

	protected NPPMLocalizerOrGlidelsope(DatEnvironmentMap map) {
		super(map);
	}

	/** 1 localizer, 2 glideslope. */
	public abstract String toStringILSPostInstanceCode();

	/** "1 " for a capture-effect array, "0 " otherwise; the facility data follows on the same line. */
	public String toStringILSPostCaptureEffect() {
		return (getFacilityInfo().getAntennaArray().isCaptureEffect() ? "1" : "0") + " ";
	}

	/** Frequency (MHz), modulation depth and runway length (ft). */
	public String getILSPostFacilityData() {
		FILocalizerOrGlideslope fi = getFacilityInfo();
		return fi.getFrequencyMHz() + " " + fi.getModDepth() + " " + fi.getRunwayLengthFt();
	}

	/** 1 for an approach along the course, 0 for a flight across it. */
	public String toStringILSPostApproach() {
		return getFlightParameters() instanceof FPILS3Approach ? "1" : "0";
	}

	/** 0 distances from the threshold, 1 from the antenna. */
	public String toStringILSPostReferenceCode() {
		return Integer.toString((int) map.getDouble("Reference_Code", 0));
	}

	/** 0 nautical miles, 1 feet. */
	public String toStringILSPostDistanceCode() {
		return Integer.toString((int) map.getDouble("Distance_Code", 0));
	}

	public Integer getDifferentialCorrection() {
		return (int) map.getDouble("Differential_Correction", 0);
	}
}
