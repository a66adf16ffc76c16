/*
 * Holds no state beyond its two views. Only SurfaceView children of the container are ever
 * replaced, so any other children stay in place.
 */
package app.live

import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The live channel page's stage: the room's background image and the anchor's video view.
 */
class LiveSession(private val container: FrameLayout, private val background: ImageView) {

    fun setBackground(uri: String) {
        Glide.with(background).load(uri).into(background)
    }

    /** The anchor's video replaces the one shown before. */
    fun addRemoteView(view: SurfaceView?) {
        if (view == null) return
        // The loop walks from the end, so removing a child does not shift the indices still to be
        // visited.
        for (i in container.childCount - 1 downTo 0) {
            if (container.getChildAt(i) is SurfaceView) container.removeViewAt(i)
        }
        (view.parent as? ViewGroup)?.removeView(view)
        // A view may have only one parent, and addView throws otherwise, which is why the view is
        // detached just above.
        container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }
}
