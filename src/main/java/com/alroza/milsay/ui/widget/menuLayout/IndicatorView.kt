/*
 * Draws a horizontally centred row of dots, one per page, with the current dot in a different
 * colour. Each setter only stores its value and calls invalidate, so the next onDraw shows it.
 */
package com.alroza.milsay.ui.widget.menuLayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A row of dots, one per page, the current page's dot highlighted. */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var count = 0
    private var current = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * dot is the diameter in pixels: 6 dp, which is 18 px at density 3. Centres are two diameters
     * apart.
     */
    private val dot = 6 * resources.displayMetrics.density

    fun setIndicatorCount(count: Int) {
        this.count = count
        invalidate()
    }

    fun setCurrentIndicator(index: Int) {
        // There is no range check, so an index outside 0 until count leaves every dot in the plain
        // colour.
        current = index
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width follows the parent's spec. The height asks for three diameters (18 dp), which
        // resolveSize caps under AT_MOST and replaces under EXACTLY.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((dot * 3).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // With no pages set, nothing is drawn.
        if (count <= 0) return
        val gap = dot * 2
        // start is the first dot's centre x. Example: width 300, count 3, density 3 gives gap 36,
        // so (300 - 2 * 36) / 2 = 114, and the dots sit at 114, 150 and 186.
        val start = (width - (count - 1) * gap) / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) Color.parseColor("#FF7A5AF8") else Color.parseColor("#FFD8D0F0")
            canvas.drawCircle(start + i * gap, height / 2f, dot / 2, paint)
        }
    }
}
