/*
 * Exposes a zero constant. Loading the class fetches the app's external files directory through
 * MyApplication and discards its string form, so MyApplication must be set up before this class
 * loads.
 */
package app.helper;

import com.alroza.milsay.MyApplication;

import java.io.File;
import java.util.Objects;

public final class ExternalDirHolder {
    public static final int DEFAULT_VALUE = 0;

    static {
        File file = MyApplication.getInstance().getApplicationContext().getExternalFilesDir(null);
        Objects.toString(file);
    }
}
