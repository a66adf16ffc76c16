/*
 * Exposes a zero constant. Loading the class reads the line.separator system property and discards
 * it.
 */
package app.helper;

public final class DefaultValues {

    public static final int VALUE = 0;

    static {
        System.getProperty("line.separator");
    }
}
