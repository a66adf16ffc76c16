/*
 * Returns the current window's insets as WindowInsetsCompat, read from
 * WindowManager.currentWindowMetrics, which exists from API 30 onward.
 */
package window.insets

import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsProvider {
    fun getCompatInsets(context: Context): WindowInsetsCompat {
        return WindowInsetsCompat.toWindowInsetsCompat(
            context.getSystemService(WindowManager::class.java).currentWindowMetrics.windowInsets,
            null
        )
    }
}
