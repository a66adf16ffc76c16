/*
 * Clips an image view to a rounded rectangle whose four corners can each have their own radius.
 * The constructor reads the radii from styled attributes, and a shared value fills in any corner
 * that is zero. onLayout records the view size, and onDraw uses it to build a path of straight
 * edges and quadratic corners. onDraw then clips the canvas to that path before the image is
 * drawn.
 */
package com.alroza.milsay.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.alroza.milsay.R

class RadiusImageView : AppCompatImageView {
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f

    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * A single path is reused on every draw and reset before it is rebuilt, so no new Path is
     * allocated per frame.
     */
    val path = Path()

    // region Constructors
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        0
    ) {
        // The value at index 2 acts as the fallback radius for any corner whose own index is
        // missing or resolves to 0.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.fiveAttrsB)
        val radius =
            typedArray.getDimensionPixelOffset(2, 0).toFloat()
        radiusTopLeft =
            typedArray.getDimensionPixelOffset(1, 0).toFloat()
        radiusTopRight =
            typedArray.getDimensionPixelOffset(4, 0).toFloat()
        radiusBottomRight =
            typedArray.getDimensionPixelOffset(3, 0)
                .toFloat()
        radiusBottomLeft =
            typedArray.getDimensionPixelOffset(0, 0)
                .toFloat()
        // Suppose index 2 gives 10 and index 1 gives 0. Then radiusTopLeft becomes 10, while a
        // corner set explicitly to 6 keeps 6.
        if (0.0f == radiusTopLeft) {
            radiusTopLeft = radius
        }
        if (0.0f == radiusTopRight) {
            radiusTopRight = radius
        }
        if (0.0f == radiusBottomRight) {
            radiusBottomRight = radius
        }
        if (0.0f == radiusBottomLeft) {
            radiusBottomLeft = radius
        }
        typedArray.recycle()
    }
    // endregion

    override fun onDraw(canvas: Canvas) {
        val maxLeft: Float = if (radiusTopLeft < radiusBottomLeft) radiusBottomLeft else radiusTopLeft
        val maxRight: Float =
            if (radiusTopRight < radiusBottomRight) radiusBottomRight else radiusTopRight
        val minWidth = maxLeft + maxRight
        val maxTop: Float = if (radiusTopLeft < radiusTopRight) radiusTopRight else radiusTopLeft
        val minHeight: Float =
            maxTop + if (radiusBottomLeft < radiusBottomRight) radiusBottomRight else radiusBottomLeft
        // The clip is applied only if the larger left radius plus the larger right radius fits the
        // width and the vertical radii fit strictly within the height. Before the first layout
        // both sizes are 0, and because the height test is strict, nothing is clipped.
        if (viewWidth >= minWidth && viewHeight > minHeight) {
            val path = path
            path.reset()
            path.moveTo(radiusTopLeft, 0f) //A
            path.lineTo(viewWidth - radiusTopRight, 0f) //B
            // Each corner is a quadratic curve with its control point at the view's corner. It
            // runs between the points where the two neighbouring straight edges stop.
            path.quadTo(
                viewWidth,
                0f,
                viewWidth, radiusTopRight
            ) //B+, C
            path.lineTo(viewWidth, viewHeight - radiusBottomRight) //D
            path.quadTo(
                viewWidth,
                viewHeight,
                viewWidth - radiusBottomRight,
                viewHeight
            ) //D+, E
            path.lineTo(radiusBottomLeft, viewHeight) //F
            path.quadTo(
                0f, viewHeight,
                0f,
                viewHeight - radiusBottomLeft
            ) //F+, G
            path.lineTo(0f, radiusTopLeft) //H
            path.quadTo(0f, 0f, radiusTopLeft, 0f) //A+, A
            // The clip must be set before super.onDraw so that the image pixels are drawn inside
            // the rounded outline.
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // These sizes feed the next onDraw. Until a layout pass has run, they stay 0.
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
    }
}
