/*
 * Checked exception that carries only a message, passed on to Exception.
 */
package selvinia.Exceptions;

public class UnimplementedException extends Exception {
	public UnimplementedException(String message) {
		super(message);
	}
}
