package Units;

/**
 * Unit conversions for course deviation values.
 */
public class AftrUnits {

	/** Deviation current at the edge of the course sector (half the course width). */
	public static final double FULL_SCALE_UA = 150.0;

	/**
	 * Converts a deviation between microamps ("uA") and degrees ("deg"): 150 uA stands at half the
	 * course width. Equal units return the value unchanged.
	 */
	public static double convertCourseWidthValue(Double value, String from, String to, double courseWidthDeg) {
		if (from.equals(to)) {
			return value;
		}
		double halfWidth = courseWidthDeg / 2.0;
		if (from.equals("uA") && to.equals("deg")) {
			return value * halfWidth / FULL_SCALE_UA;
		}
		if (from.equals("deg") && to.equals("uA")) {
			return value * FULL_SCALE_UA / halfWidth;
		}
		throw new IllegalArgumentException("Unknown units " + from + " -> " + to);
	}
}
