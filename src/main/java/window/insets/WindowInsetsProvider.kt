package window.insets

import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import app.callback.CreateAstroListener

object WindowInsetsProvider {
    /**
     * Wraps the window's current insets with no view, so the result is not tied to any view
     * hierarchy.
     */
    fun getCompatInsets(context: Context): WindowInsetsCompat {
        return WindowInsetsCompat.toWindowInsetsCompat(
            (CreateAstroListener.getWindowManager(context) as WindowManager).currentWindowMetrics.windowInsets,
            null
        )
    }
}
