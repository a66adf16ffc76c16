/*
 * Draws the image and then a rectangle in the mask colour over the part that progress has not yet
 * reached. Both are drawn inside one offscreen layer, so the mask blends only with the image's
 * pixels. maskAnimator changes progress through the property name "progress", and each change
 * redraws the view. The animator is created here but not started.
 */
package com.alroza.milsay.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a loading mask: the part of the image not yet loaded (100 - progress percent) is
 * tinted with the mask colour, from the side that the orientation names (1 left, 2 right, 3 top,
 * 4 bottom: the load grows from that side). maskAnimator runs the progress from 0 to 100 again and
 * again.
 */
public class XCLoadingImageView extends AppCompatImageView {
    public final ObjectAnimator maskAnimator;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskOrientation = 1;
    private int progress = 0;

    public XCLoadingImageView(Context context) {
        super(context);
        // SRC_ATOP paints the mask only over pixels the image has drawn, so transparent areas stay
        // clear.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // The property name binds the animator to setProgress and getProgress by name; renaming
        // them stops the animation from updating the view.
        maskAnimator = ObjectAnimator.ofInt(this, "progress", 0, 100);
        maskAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setMaskOrientation(int orientation) {
        this.maskOrientation = orientation;
        invalidate();
    }

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setMaskAnimDuration(long duration) {
        maskAnimator.setDuration(duration);
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped, so 120 draws as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Without its own layer, SRC_ATOP would blend with whatever lies under the view instead of
        // with the image alone.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // At progress 30 on a view 200 px wide, loadedX is 60, and the default case tints x 60 to
        // 200.
        float loadedX = width * progress / 100f;
        float loadedY = height * progress / 100f;
        // The unloaded part lies on the far side of the side the load grows from.
        switch (maskOrientation) {
            case 2:
                // When loading grows from the right, 30 percent of 200 px tints x 0 to 140.
                canvas.drawRect(0, 0, width - loadedX, height, maskPaint);
                break;
            case 3:
                // When loading grows from the top, everything below loadedY is tinted.
                canvas.drawRect(0, loadedY, width, height, maskPaint);
                break;
            case 4:
                canvas.drawRect(0, 0, width, height - loadedY, maskPaint);
                break;
            default:
                // Orientation 1 and any unknown value grow from the left.
                canvas.drawRect(loadedX, 0, width, height, maskPaint);
                break;
        }
        canvas.restoreToCount(layer);
    }
}
