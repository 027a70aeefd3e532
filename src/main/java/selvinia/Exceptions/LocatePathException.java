/*
 * Checked exception that carries only a message, passed on to Exception.
 */
package selvinia.Exceptions;

public class LocatePathException extends Exception {
	public LocatePathException(String message) {
		super(message);
	}
}
