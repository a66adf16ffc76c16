/*
 * Plays a parsed SVGA gift animation in the given view. When the animation finishes or parsing
 * fails, it hides the view and asks the manager to schedule the next queued gift.
 */
package app.elbezo

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaGiftLoader(val svgaView: SVGAImageView, val manager: ElbeZoManager) : SVGAParser.ParseCompletion {
    override fun onError() {
        this.svgaView.visibility = View.GONE
        // Hiding the view and rescheduling on error keeps the gift queue moving even when an
        // animation never loads.
        this.manager.scheduleDequeue()
    }

    override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
        val drawable: SVGADrawable = SVGADrawable(svgaVideoEntity, SVGADynamicEntity())
        this.svgaView.setImageDrawable(drawable)
        this.svgaView.startAnimation()
        svgaView.setCallback(SvgaGiftCallback(this.svgaView, manager))
    }


    internal class SvgaGiftCallback(
        private val svgaView: SVGAImageView,
        private val manager: ElbeZoManager
    ) : SVGACallback {

        override fun onPause() {
        }

        override fun onFinished() {
            svgaView.stopAnimation(svgaView.clearsAfterStop)
            svgaView.visibility = View.GONE
            manager.scheduleDequeue()
        }

        /**
         * A repeat stops and hides the view the same way onFinished does, but it does not call
         * scheduleDequeue.
         */
        override fun onRepeat() {
            svgaView.stopAnimation(svgaView.clearsAfterStop)
            svgaView.visibility = View.GONE
        }
    }

}
