/*
 * Holds one process-wide Context, used to load drawables with its theme and to hide views.
 */
package app.helper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

@SuppressLint("StaticFieldLeak")
object AppContext {
    /**
     * Must be assigned before loadDrawable is called, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    @SuppressLint("UseCompatLoadingForDrawables")
    @JvmStatic
    fun loadDrawable(resId: Int): Drawable {
        return context.resources.getDrawable(resId, context.theme)
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
