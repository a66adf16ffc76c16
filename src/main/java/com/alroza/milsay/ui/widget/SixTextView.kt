/*
 * Draws a regular hexagon with a fill and a border, and prints the view's text centred inside it.
 * The fill, border colour and border width come from styled attributes. onMeasure and
 * onSizeChanged both shrink the stored width and height to the smaller side, so the shape stays
 * regular. onDraw lets TextView draw first, moves the origin to the centre of that square, paints
 * the filled hexagon and its outline, then draws the text again so it sits on top of the fill.
 */
package com.alroza.milsay.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.alroza.milsay.R

class SixTextView : AppCompatTextView {
    var mWidth = 0
    var mHeight = 0
    private val paint = Paint()
    /**
     * These defaults apply only when no attribute set is passed. Otherwise the constructor
     * overwrites all three, falling back to black, white and 2.0f.
     */
    var fillColor = Color.argb(0, 252, 112, 34)
    var borderColor = Color.argb(1, 255, 143, 44)
    var borderWidth = 2.0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        0
    ) {
        paint.isAntiAlias = true
        if (attrs != null) {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.SixTextView, 0, 0)
            borderWidth = typedArray.getDimension(1, 2.0f)
            borderColor = typedArray.getColor(0, Color.BLACK)
            fillColor = typedArray.getColor(2, Color.WHITE)
        }
    }

    // Draws a hexagon centred on the origin, one vertex every 60 degrees
    fun drawHexagon(canvas: Canvas) {
        val path = Path()
        // With mWidth of 100 and borderWidth of 2, the radius is 48, which keeps the stroke inside
        // the square.
        val radius = mWidth / 2.0f - borderWidth
        path.moveTo(0.0f, -radius)
        // Step i = 0 lands on the start point (0, -radius), and i = 6 returns there, closing the
        // outline through six vertices. The y value is negated because canvas y grows downward.
        for (i in 0 until 7) {
            val r = radius.toDouble()
            val angle = i * 1.0471975511965976
            path.lineTo((Math.sin(angle) * r).toFloat(), -(Math.cos(angle) * r).toFloat())
        }
        canvas.drawPath(path, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The origin moves to the centre of the stored square. In a 200×100 view this is (50, 50),
        // not the centre of the full view.
        canvas.translate(mWidth / 2.0f, mHeight / 2.0f)
        val paint = paint
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = fillColor
        drawHexagon(canvas)
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = borderWidth
        drawHexagon(canvas)
        paint.style = Paint.Style.FILL
        paint.color = textColors.defaultColor
        paint.textSize = textSize
        paint.strokeWidth = 1.0f
        val fontMetrics = paint.fontMetrics
        // This centres the text vertically on the origin. With ascent -30 and descent 8, the
        // baseline is 15 - 4 = 11.
        val baseline = -fontMetrics.ascent / 2.0f - fontMetrics.descent / 2.0f
        val x = -paint.measureText(text.toString()) / 2.0f
        canvas.drawText(text.toString(), x, baseline, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        Log.d("SixTextView", "onMxeasure width:$mWidth")
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        Log.d("SixTextView", "onMeasure height:$mHeight")
        // Keeps the smaller of the two measured sizes. For 200×100, both fields become 100.
        var size = mWidth
        if (size > mHeight) {
            size = mHeight
        }
        mWidth = size
        mHeight = size
    }

    /**
     * Repeats the squaring with the final size, so onDraw uses the laid-out size rather than the
     * last measure spec.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        Log.d("SixTextView", "onMeasure width:$w")
        mHeight = h
        Log.d("SixTextView", "onMeasure height:$h")
        var size = mWidth
        if (size > mHeight) {
            size = mHeight
        }
        mWidth = size
        mHeight = size
    }
}
