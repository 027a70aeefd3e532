package selvinia.DataStructures.GraphPTS;

/**
 * The zones of an approach and the course structure tolerances they are measured against.
 * Distances are nautical miles from the threshold, positive toward the approach: point A 4 NM,
 * B 3500 ft, C 1900 ft, T the threshold, D 3000 ft past it and E 2000 ft before the stop end.
 * Zone 2 runs from A to B, zone 3 from B to C (CAT I) or to T, zone 4 from T to D and zone 5
 * from D to E. CAT I has zones 2-3, CAT II 2-4 and CAT III 2-5.
 */
public class ZoneRangeCalculator {

	public enum Category {
		CATI, CATII, CATIII, ICAO_CATI, ICAO_CATII, ICAO_CATIII;

		/** The category whose zones and tolerances an ICAO category uses. */
		public Category base() {
			return ordinal() < 3 ? this : values()[ordinal() - 3];
		}
	}

	/**
	 * The general area (FAA, or ENTIRE when deviations are taken from the entire flight) is held
	 * to the full structure tolerance. The critical and sensitive areas are held to the part of
	 * it that a vehicle or aircraft standing in that area may take.
	 */
	public enum InspectionArea {
		FAA(1.0), ENTIRE(1.0), CRITICAL(0.5), SENSITIVE(0.25);

		public final double toleranceShare;

		InspectionArea(double toleranceShare) {
			this.toleranceShare = toleranceShare;
		}
	}

	/**
	 * What structure deviations are taken from: the average of the trace over the zone (ZONE, the
	 * default) or over the entire flight (ENTIRE).
	 */
	public enum TolerenceBias {
		ZONE, ENTIRE
	}

	public static final double FT_PER_NM = 6076.12;
	public static final double A = 4.0, B = 3500 / FT_PER_NM, C = 1900 / FT_PER_NM, T = 0, D = -3000 / FT_PER_NM;

	public static double pointE(double runwayLengthFt) {
		return -(runwayLengthFt - 2000) / FT_PER_NM;
	}

	/**
	 * {start, end} of the zone, start farther out; null when the category has no such zone.
	 */
	public static double[] getZoneRange(int zone, Category cat, double runwayLengthFt) {
		Category c = cat.base();
		switch (zone) {
			case 2:
				return new double[] { A, B };
			case 3:
				return new double[] { B, c == Category.CATI ? C : T };
			case 4:
				return c == Category.CATI ? null : new double[] { T, D };
			case 5:
				return c == Category.CATIII ? new double[] { D, pointE(runwayLengthFt) } : null;
			default:
				return null;
		}
	}

	/**
	 * Structure tolerance (uA) at distance x inside a zone. Localizer: zone 2 falls linearly from 30
	 * uA at A to 15 (CAT I) or 5 uA at B, zone 3 is 15 or 5, zone 4 is 5, and zone 5 rises from 5 at
	 * D to 10 at E. Glideslope: zone 2 is 30 uA (CAT I) or falls from 30 to 20 at B, and zones 3-5
	 * are 30 (CAT I) or 20.
	 */
	public static double getStructureTolerance(boolean glideslope, int zone, Category cat, double x, double runwayLengthFt) {
		boolean catI = cat.base() == Category.CATI;
		double[] r = getZoneRange(zone, cat, runwayLengthFt);
		double f = r == null || r[0] == r[1] ? 0 : Math.min(1, Math.max(0, (r[0] - x) / (r[0] - r[1])));
		if (glideslope) {
			double inner = catI ? 30 : 20;
			return zone == 2 ? 30 + (inner - 30) * f : inner;
		}
		switch (zone) {
			case 2:
				return 30 + ((catI ? 15 : 5) - 30) * f;
			case 3:
				return catI ? 15 : 5;
			case 4:
				return 5;
			default:
				return 5 + 5 * f;
		}
	}
}
