/*
 * Decodes a stream into an RGB_565 bitmap, first rewinding the stream when it supports mark.
 * Returns null if decoding runs out of memory.
 */
package app.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {

    public static Bitmap decodeStream(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four and has no alpha, so the bitmap takes
        // half the memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            // Rewinds to the last mark so that earlier reads don't hide the image header. A failed
            // reset is only logged, and decoding goes on from the current position.
            if (is.markSupported()) {
                is.reset();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
