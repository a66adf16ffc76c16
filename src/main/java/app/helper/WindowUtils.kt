/*
 * Each method changes the given activity's window directly and keeps no state. Some methods assign
 * systemUiVisibility outright and wipe earlier flags, while others add to it, so the method that
 * runs last decides the look.
 */
package app.helper

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat

/** Status bar and window set-up shared by the screens. */
object WindowUtils {

    /** Transparent status bar over the content, with dark status bar icons. */
    @JvmStatic
    fun setupWindow(activity: Activity) {
        // This must run first: it replaces systemUiVisibility, which would wipe the light-icon
        // flag if it ran afterwards.
        setImmersiveStatusBar(activity)
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Transparent status bar; the content is laid out beneath it. */
    @JvmStatic
    fun setImmersiveStatusBar(activity: Activity) {
        val window = activity.window
        // While the translucent flag is set, statusBarColor is ignored, so the flag is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // statusBarColor takes effect only while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // The flags are assigned, not or-ed, so earlier flags such as the light status bar are
        // dropped.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Status bar in the given colour resource. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    /** Status bar and window background both in the given colour resource. */
    @JvmStatic
    fun setupWindowColor(activity: Activity, colorRes: Int) {
        setStatusBarColor(activity, colorRes)
        activity.window.decorView.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
    }

    /** White (or the given colour) status bar with dark icons. */
    @JvmStatic
    @JvmOverloads
    fun setupStatusBar(activity: Activity, colorRes: Int = 0) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // colorRes 0 means no resource was given and yields white. Any other value must name a
        // colour resource.
        window.statusBarColor = if (colorRes == 0) Color.WHITE else ContextCompat.getColor(activity, colorRes)
        // This is also assigned outright, so it drops the layout-fullscreen flags that
        // setImmersiveStatusBar set, and content starts below the bar again.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Light status bar, and the window resizes for the soft keyboard (input screens). */
    @JvmStatic
    fun initWindow(activity: Activity?) {
        if (activity == null) return
        setupStatusBar(activity)
        // Resize mode shrinks the window for the keyboard, so focused inputs stay in view.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Hides the status bar. */
    @JvmStatic
    fun setFullScreen(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
