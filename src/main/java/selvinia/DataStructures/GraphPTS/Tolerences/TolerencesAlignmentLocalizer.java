package selvinia.DataStructures.GraphPTS.Tolerences;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;

/**
 * Localizer course alignment tolerances (uA).
 */
public class TolerencesAlignmentLocalizer {

	/** CodeP: periodic inspection. */
	public enum InspectionCode {
		CodeP
	}

	/** Periodic: 15 uA for CAT I, 11 for CAT II, 9 for CAT III. */
	public static Double getTolerence(Category cat, InspectionCode code) {
		switch (cat.base()) {
			case CATI:
				return 15.0;
			case CATII:
				return 11.0;
			default:
				return 9.0;
		}
	}
}
