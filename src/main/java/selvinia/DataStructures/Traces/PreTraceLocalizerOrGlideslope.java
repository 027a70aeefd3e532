package selvinia.DataStructures.Traces;

import selvinia.DataStructures.DatEnvironmentMap;

/**
 * One trace of a model file, read from and written to its Trace_N_* keys: what the engine
 * outputs, which array radiates, and the course and clearance settings. A course or clearance
 * width of 0 means the default width.
 */
public class PreTraceLocalizerOrGlideslope {

	/** The trace fields an array's Array_NAME_Trace_* defaults may replace. */
	public static final String[] FIELDS = { "Array", "CrsCourseWidth", "CrsModBalance", "CrsSBOPhase", "ClrCourseWidth",
			"ClrModBalance", "ClrSBOPhase", "CrsClrSeperation", "ClrCapAngleDeg" };

	private final DatEnvironmentMap map;
	private final String prefix;

	public PreTraceLocalizerOrGlideslope(DatEnvironmentMap map, int index) {
		this.map = map;
		this.prefix = "Trace_" + index + "_";
	}

	private double d(String field, double defaultValue) {
		return map.getDouble(prefix + field, defaultValue);
	}

	private String code(String field) {
		return Integer.toString((int) d(field, 0));
	}

	/** "Course", "Clearance" or "Both". */
	public String getArrayUsed() {
		String a = map.get(prefix + "Array");
		return a == null ? "Course" : a;
	}

	public Integer getOutputParamCode() {
		return (int) d("Output_Code", 0);
	}

	/** 0 course, 1 clearance, 2 both. */
	public String toStringILSPostArraySelect() {
		switch (getArrayUsed()) {
			case "Clearance":
				return "1";
			case "Both":
				return "2";
			default:
				return "0";
		}
	}

	public String toStringILSPostSwitchField() {
		return code("Switch_Field");
	}

	public String toStringILSPostSwitchFilter() {
		return code("Switch_Filter");
	}

	public String toStringILSPostDifferentialCorrection() {
		return code("Differential_Correction");
	}

	public String toStringILSPostOutputParam() {
		return code("Output_Param");
	}

	public double getCrsCourseWidth() {
		return d("CrsCourseWidth", 0);
	}

	public double getCrsModBalance() {
		return d("CrsModBalance", 0);
	}

	public double getCrsSBOPhase() {
		return d("CrsSBOPhase", 0);
	}

	public double getClrCourseWidth() {
		return d("ClrCourseWidth", 0);
	}

	public double getClrModBalance() {
		return d("ClrModBalance", 0);
	}

	public double getClrSBOPhase() {
		return d("ClrSBOPhase", 0);
	}

	public double getCrsClrSeperation() {
		return d("CrsClrSeperation", 10);
	}

	public double getClrCapAngleDeg() {
		return d("ClrCapAngleDeg", 10);
	}
}
