/*
 * Checked exception with a fixed message, for a Base-N decode given something that is neither a
 * byte array nor a String.
 */
package codec.errors;

public final class BaseNDecodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseNDecodeException(){
		super("Parameter supplied to Base-N decode is not " +
                "a byte[] or a String");
	}
}
