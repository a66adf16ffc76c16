/*
 * Checked exception with a fixed message, for a Base-N encode given something that is not a byte
 * array.
 */
package codec.errors;

public final class BaseNEncodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseNEncodeException(){
		super("Parameter supplied to Base-N encode is not a byte[]");
	}
}
