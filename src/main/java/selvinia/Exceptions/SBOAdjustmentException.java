/*
 * Checked exception that EE.SBOAdjustment throws when width, depth or angle admit no ratio.
 */
package selvinia.Exceptions;

public class SBOAdjustmentException extends Exception {
	public SBOAdjustmentException(String message) {
		super(message);
	}
}
