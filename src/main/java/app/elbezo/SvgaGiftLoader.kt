package app.elbezo

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import fa.c_2
import fa.e_2
import fa.f_2
import fa.i_2
import fa.s_2

class SvgaGiftLoader(val svgaView: SVGAImageView, val manager: ElbeZoManager) : i_2.c_2 {
    override fun a() {
        // On this path the view is hidden and the queue resumes, so the next gift still plays.
        this.svgaView.visibility = View.GONE
        this.manager.scheduleDequeue()
    }

    override fun b(svgaVideoEntity: s_2) {
        val drawable: e_2 = e_2(svgaVideoEntity, f_2())
        this.svgaView.setImageDrawable(drawable)
        this.svgaView.d()
        // The callback is attached after playback starts, and it handles the end-of-animation
        // events.
        svgaView.setCallback(SvgaGiftCallback(this.svgaView, manager))
    }


    internal class SvgaGiftCallback(
        private val svgaView: SVGAImageView,
        private val manager: ElbeZoManager
    ) : c_2 {

        override fun b() {
        }

        override fun a() {
            // Both end paths clear the view and hide it. Only a() resumes the queue.
            svgaView.e(svgaView.c)
            svgaView.visibility = View.GONE
            manager.scheduleDequeue()
        }

        override fun c() {
            svgaView.e(svgaView.c)
            svgaView.visibility = View.GONE
        }
    }

}
