/*
 * Turns marquee scrolling on and off through a MarqueeTextViewState that is made on first use. The
 * state sets the line and ellipsize options and the selected flag. isFocused reports true while
 * the marquee is on, because TextView animates a marquee only for a focused or selected view.
 */
package com.alroza.milsay.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text that scrolls sideways once setMarquee(true) is called, even without focus.
 */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    // Made on first use: TextView's constructor already asks isFocused, before this class's fields are set.
    private var state: MarqueeTextViewState? = null

    fun setMarquee(marquee: Boolean) {
        // The factory's result is cast, so it must return a MarqueeTextViewState, and the state is
        // kept for later calls.
        val state = state ?: (MarqueeTextViewFactory(this).invoke() as MarqueeTextViewState).also { state = it }
        state.apply(marquee)
    }

    override fun isFocused(): Boolean = state?.marquee == true || super.isFocused()

    /** Whether the view scrolls, and the one-line settings that scrolling needs. */
    class MarqueeTextViewState(private val view: MarqueeTextView) {
        var marquee = false
            private set

        fun apply(marquee: Boolean) {
            this.marquee = marquee
            view.isSingleLine = true
            view.ellipsize = if (marquee) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
            // The value -1 makes the marquee repeat without end.
            view.marqueeRepeatLimit = -1
            // The selected flag starts or stops the scroll; when the marquee is off, the text
            // falls back to an ellipsis at the end.
            view.isSelected = marquee
        }
    }
}
