package selvinia.EE;

import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMGlideslope;
import selvinia.Exceptions.CERatioException;
import selvinia.Exceptions.ComplexArithmeticException;
import selvinia.Exceptions.SBOAdjustmentException;

/**
 * Closed-form array physics for the engine's input lines.
 */
public class EE {

	/** DDM at the edge of the course sector (150 uA): 0.155 for a localizer, 0.175 for a glideslope. */
	static double edgeDDM(NPPM nppm) {
		return nppm instanceof NPPMGlideslope ? 0.175 : 0.155;
	}

	/**
	 * SBO to CSB amplitude ratio that puts the sector edge DDM at half the course width. The
	 * sideband pattern of an array turned by angleDeg (the glide path angle for a glideslope) is
	 * sin(theta) cos(angle), so ratio = edgeDDM / (modDepth sin(width / 2) cos(angle)). A clearance
	 * array is sized for twice the edge DDM, so that it holds full scale well outside the course.
	 */
	public static double SBOAdjustment(NPPM nppm, boolean clearance, double angleDeg, double courseWidthDeg, double modDepth)
			throws SBOAdjustmentException, ComplexArithmeticException {
		if (courseWidthDeg <= 0 || courseWidthDeg >= 180 || modDepth <= 0) {
			throw new SBOAdjustmentException("No SBO ratio gives a course width of " + courseWidthDeg + " deg with modulation depth " + modDepth);
		}
		double gain = Math.sin(Math.toRadians(courseWidthDeg / 2)) * Math.cos(Math.toRadians(angleDeg));
		if (gain <= 0) {
			throw new SBOAdjustmentException("An array turned by " + angleDeg + " deg radiates no sideband at the sector edge");
		}
		double ratio = (clearance ? 2 : 1) * edgeDDM(nppm) / (modDepth * gain);
		if (Double.isNaN(ratio) || Double.isInfinite(ratio)) {
			throw new ComplexArithmeticException("SBO ratio is not finite");
		}
		return ratio;
	}

	/**
	 * Clearance to course carrier amplitude ratio for a capture-effect pair: the course carrier must
	 * lead by the separation (dB) at the capture angle, where the course pattern has fallen to
	 * cos(captureAngle), so ratio = cos(captureAngle) * 10^(-separation / 20).
	 */
	public static double ce_ratio(NPPM nppm, double captureAngleDeg, double separation) throws CERatioException {
		if (separation <= 0 || captureAngleDeg <= 0 || captureAngleDeg >= 90) {
			throw new CERatioException("No capture-effect ratio for a separation of " + separation + " dB at " + captureAngleDeg + " deg");
		}
		return Math.cos(Math.toRadians(captureAngleDeg)) * Math.pow(10, -separation / 20);
	}
}
