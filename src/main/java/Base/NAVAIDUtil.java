package Base;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Small numeric and file helpers shared by the NAVAID programs.
 */
public class NAVAIDUtil {

	/**
	 * Rounds half up to the given number of decimals; infinite and NaN values are returned as they are.
	 */
	public static double roundToXDecimalPoints(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * The whole text of a file, or an empty string when it cannot be read.
	 */
	public static String readASCIITextFile(String filename) {
		try {
			return new String(Files.readAllBytes(Paths.get(filename)), StandardCharsets.ISO_8859_1);
		} catch (IOException | RuntimeException e) {
			System.err.println("Cannot read " + filename + ": " + e.getMessage());
			return "";
		}
	}
}
