/*
 * Draws a banner's page indicator as a row of rounded bars, one per page, with the current page's
 * bar using the selected width and color and the others the normal ones. onMeasure sizes the view
 * to fit that row exactly, and both it and onDraw keep only the base behavior when there are fewer
 * than two pages.
 */
package com.alroza.milsay.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.fragment.app.FragmentActivity;

import com.youth.banner.indicator.BaseIndicator;

import androidx.core.content.ContextCompat;

public class MyRoundLinesIndicator extends BaseIndicator {
    public Context context;
    public final int normalRadius;
    public final int selectedRadius;

    /**
     * Each shorter constructor delegates down to the last one, which passes no attributes to the
     * base class.
     */
    public MyRoundLinesIndicator(FragmentActivity context) {
        this(context, 0);
        this.context = context;
    }

    public MyRoundLinesIndicator(FragmentActivity context, int defStyle) {
        this(context, null);
        this.context = context;
    }

    public MyRoundLinesIndicator(FragmentActivity context, Object attrs) {
        super(context, null, 0);
        this.context = context;
        this.mPaint.setStyle(Paint.Style.FILL);
        // Corner radii are fixed here from the config widths using integer division, so a width of
        // 9 gives radius 4.
        this.normalRadius = this.config.getNormalWidth() / 2;
        this.selectedRadius = this.config.getSelectedWidth() / 2;
    }

    @Override // com.youth.banner.indicator.BaseIndicator, android.view.View
    public final void onDraw(Canvas canvas) {
        int radius;
        super.onDraw(canvas);
        int indicatorSize = this.config.getIndicatorSize();
        if (indicatorSize <= 1) {
            return;
        }
        int indicatorWidth = 0;
        for (int i = 0; i < indicatorSize; i++) {
            Paint paint = this.mPaint;
            boolean selected = true;
            if (this.config.getCurrentPosition() != i) {
                selected = false;
            }
            paint.setColor(ContextCompat.getColor(this.context, selected ? 2131100685 : 2131100691));
            int selectedWidth = this.config.getCurrentPosition() == i ? this.config.getSelectedWidth() : this.config.getNormalWidth();
            RectF rectF = new RectF(indicatorWidth, 0.0f, indicatorWidth + selectedWidth, this.config.getHeight());
            if (this.config.getCurrentPosition() == i) {
                radius = this.selectedRadius;
            } else {
                radius = this.normalRadius;
            }
            canvas.drawRoundRect(rectF, radius, radius, this.mPaint);
            // The next bar starts after this one's width plus the spacing; with 3 pages, normal
            // 10, selected 20, space 5 and page 1 current, bars span x 0–10, 15–35 and 40–50.
            indicatorWidth += this.config.getIndicatorSpace() + selectedWidth;
        }
    }

    @Override // com.youth.banner.indicator.BaseIndicator, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int indicatorSize = this.config.getIndicatorSize();
        if (indicatorSize <= 1) {
            return;
        }
        // Width is one selected bar, n−1 normal bars and n−1 gaps, e.g. 20 + 2·10 + 2·5 = 50 for
        // the case above, matching where the last bar ends.
        setMeasuredDimension((this.config.getNormalWidth() * (indicatorSize - 1)) + ((this.config.getIndicatorSpace() * (indicatorSize - 1)) + this.config.getSelectedWidth()), Math.max(this.config.getNormalWidth(), this.config.getSelectedWidth()));
    }
}
