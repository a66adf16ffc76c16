/*
 * Shows a short toast from anywhere through the application singleton's context.
 */
package app.util

import android.widget.Toast
import com.alroza.milsay.MyApplication

/**
 * A toast on the application's context, for callers without a screen at hand.
 */
object ToastUtil {
    @JvmStatic
    fun show(text: String?) {
        // Null or empty text returns early, so a blank toast never appears.
        if (text.isNullOrEmpty()) return
        Toast.makeText(MyApplication.getInstance().applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}
