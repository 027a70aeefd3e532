package selvinia.Exceptions;

/**
 * A complex-number step of the array physics gave no finite result.
 */
public class ComplexArithmeticException extends Exception {
	public ComplexArithmeticException(String message) {
		super(message);
	}
}
