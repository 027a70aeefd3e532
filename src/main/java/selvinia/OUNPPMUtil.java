package selvinia;

/**
 * Parsing helpers for the values shown in tables and stored in files.
 */
public class OUNPPMUtil {

	/**
	 * Parses a number written with a period as decimal separator; the infinity sign and "Infinity"
	 * read as infinite.
	 */
	public static Double parseDouble(String s) {
		String t = s.trim();
		if (t.equals("\u221E")) {
			return Double.POSITIVE_INFINITY;
		}
		if (t.equals("-\u221E")) {
			return Double.NEGATIVE_INFINITY;
		}
		return Double.valueOf(t);
	}
}
