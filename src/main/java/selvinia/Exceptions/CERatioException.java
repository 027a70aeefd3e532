/*
 * Checked exception that EE.ce_ratio throws when separation or capture angle gives no ratio.
 */
package selvinia.Exceptions;

public class CERatioException extends Exception {
	public CERatioException(String message) {
		super(message);
	}
}
