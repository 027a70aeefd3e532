package selvinia.DataStructures.Traces.Results;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.OUNPPMUtil;

/**
 * The largest deviation found in a zone: its value (uA, from the bias reference), its location and
 * its percent of the tolerance there, taken from the zone average (percentRelative) and from the
 * entire-flight average (percentEntire).
 */
public class ZoneMax {

	public double value;
	public double location;
	public double percentRelative;
	public double percentEntire;

	public ZoneMax(double value, double location, double percentRelative, double percentEntire) {
		this.value = value;
		this.location = location;
		this.percentRelative = percentRelative;
		this.percentEntire = percentEntire;
	}

	/** Reads what toStringCAS wrote. */
	public ZoneMax(String cas) {
		String[] s = cas.split(";");
		value = OUNPPMUtil.parseDouble(s[0]);
		location = OUNPPMUtil.parseDouble(s[1]);
		percentRelative = OUNPPMUtil.parseDouble(s[2]);
		percentEntire = OUNPPMUtil.parseDouble(s[3]);
	}

	public double getPercent(TolerenceBias bias) {
		return bias == TolerenceBias.ENTIRE ? percentEntire : percentRelative;
	}

	/** value;location;percentRelative;percentEntire - no "=" and no ",," */
	public String toStringCAS() {
		return value + ";" + location + ";" + percentRelative + ";" + percentEntire;
	}
}
