/*
 * Exposes a zero constant. Loading the class builds a yyyy.MM.dd HH:mm formatter that is held only
 * in a local variable.
 */
package app.helper;

import java.text.SimpleDateFormat;

public final class DateFormatHolder {
    public static final int DEFAULT_VALUE = 0;

    static {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    }
}
