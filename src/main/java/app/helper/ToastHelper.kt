/*
 * The toast is built with the application context, not the one passed in. The same helper can be
 * shown again.
 */
package app.helper

import android.content.Context
import android.widget.Toast

/** A short toast: ToastHelper(context, text).show(). A null or empty text shows nothing. */
class ToastHelper(private val context: Context?, private val text: CharSequence?) {

    fun show() {
        if (context == null || text.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}
