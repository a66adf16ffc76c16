/*
 * Shows a pulsing radar made of stacked circles that grow and fade from the center. The
 * constructor reads the styled attributes, adds rippleCount centered RippleView children that
 * start invisible, and gives each its own scale and fade animators with staggered start delays,
 * all gathered in one AnimatorSet. start() makes the ripples visible and runs that set once; later
 * calls do nothing. Attributes are required, and in the layout editor construction stops before
 * any of this is set up.
 */
package com.alroza.milsay.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.alroza.milsay.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.helper.AppsFlyerHelper;

public class RadarView extends RelativeLayout {
    public static final int defaultValue = 0;
    public AnimatorSet animatorSet;
    public ArrayList<Animator> animators;
    public int color;
    public int duration;
    public float inset;
    public RelativeLayout.LayoutParams layoutParams;
    public float maxRadius;
    public float maxScale;
    public Paint paint;
    public int strokeWidth;
    public int style;
    public int rippleCount;
    public int repeatMode;
    public int rippleDelay;
    /**
     * Guards start() so the set is started at most once.
     */
    public boolean started = false;
    public final ArrayList<RippleView> ripples = new ArrayList<>();
    public boolean noFade = false;

    public interface AnimationListener {
    }

    public AnimationListener getAnimationListener() {
        return null;
    }

    public void setAnimationListener(AnimationListener animationListener) {
    }

    public class RippleView extends View {
        public RippleView(Context context) {
            super(context);
            // Ripples stay hidden until start() is called.
            setVisibility(View.INVISIBLE);
        }

        @Override
        // android.view.View
        public final void onDraw(Canvas canvas) {
            // Radius is half the shorter side, centered in the square child, and the circle is
            // drawn inset by that amount.
            float radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - RadarView.this.inset, RadarView.this.paint);
        }
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int repeatCount;
        // Returns before anything is built, so paint, animatorSet and the ripples stay unset in
        // the editor.
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.elevenAttrs);
            this.color = typed.getColor(0, getResources().getColor(R.color.card_season_bg));
            // Inset and stroke width are read as plain integers, defaulting to 2 dp converted to
            // pixels.
            this.inset = typed.getInt(9, AppsFlyerHelper.dpToPx(2.0f));
            this.strokeWidth = typed.getInt(5, AppsFlyerHelper.dpToPx(2.0f));
            this.maxRadius = typed.getDimension(4, AppsFlyerHelper.dpToPx(100.0f));
            this.duration = typed.getInt(2, 3000);
            this.rippleCount = typed.getInt(7, 6);
            this.maxScale = typed.getFloat(8, 6.0f);
            this.style = typed.getInt(10, 0);
            this.noFade = typed.getBoolean(3, false);
            this.repeatMode = typed.getInt(6, 0);
            typed.recycle();
            // Spreads ripple starts evenly over one cycle: 3000 ms over 6 ripples puts them 500 ms
            // apart. A rippleCount of 0 throws ArithmeticException here.
            this.rippleDelay = this.duration / this.rippleCount;
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            int paintStyle = this.style;
            // Filled circles drop the inset so they reach the edge of the child; stroked ones keep
            // it and use strokeWidth.
            if (paintStyle == 0) {
                this.inset = 0.0f;
                this.paint.setStyle(Paint.Style.FILL);
            } else {
                Paint paint = this.paint;
                Paint.Style style = Paint.Style.STROKE;
                paint.setStyle(style);
                this.paint.setStrokeWidth(this.strokeWidth);
            }
            this.paint.setColor(this.color);
            // Each child is square and large enough for the largest radius plus inset, e.g. (100 +
            // 2) · 2 = 204 px; in fill style the inset is already 0 here.
            int diameter = (int) ((this.maxRadius + this.inset) * 2.0f);
            this.layoutParams = new RelativeLayout.LayoutParams(diameter, diameter);
            this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.animatorSet = new AnimatorSet();
            this.animatorSet.setDuration(this.duration);
            this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            this.animators = new ArrayList<>();
            // -1 stands for a single run without repeating
            int mode = this.repeatMode;
            // The attribute maps to 1 (ValueAnimator.RESTART), 2 (REVERSE) or -1; unknown values
            // fall back to 1.
            if (mode == 0) {
                repeatCount = 1;
            } else if (mode == 1) {
                repeatCount = 2;
            } else if (mode == 2) {
                repeatCount = -1;
            } else {
                repeatCount = 1;
            }
            for (int index = 0; index < this.rippleCount; index++) {
                RippleView rippleView = new RippleView(getContext());
                addView(rippleView, this.layoutParams);
                this.ripples.add(rippleView);
                float scale = this.maxScale;
                float[] scaleXValues = {1.0f, scale};
                // ObjectAnimator drives the view's setScaleX through this property name, growing
                // the ripple from 1 to maxScale.
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", scaleXValues);
                // For 1 or 2 the value serves as the repeat mode with endless repetition; for -1
                // the animators run once and a listener is put on the set instead.
                if (repeatCount != -1) {
                    scaleXAnimator.setRepeatCount(-1);
                    scaleXAnimator.setRepeatMode(repeatCount);
                }
                // Ripple i starts i · rippleDelay later, e.g. ripple 3 at 1500 ms with the
                // defaults.
                scaleXAnimator.setStartDelay(index * this.rippleDelay);
                this.animators.add(scaleXAnimator);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, scale);
                if (repeatCount != -1) {
                    scaleYAnimator.setRepeatCount(-1);
                    scaleYAnimator.setRepeatMode(repeatCount);
                }
                scaleYAnimator.setStartDelay(index * this.rippleDelay);
                this.animators.add(scaleYAnimator);
                // Each ripple contributes two animators, or three with the fade from opaque to
                // clear.
                if (!this.noFade) {
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0.0f);
                    if (repeatCount != -1) {
                        alphaAnimator.setRepeatCount(-1);
                        alphaAnimator.setRepeatMode(repeatCount);
                    }
                    alphaAnimator.setStartDelay(index * this.rippleDelay);
                    this.animators.add(alphaAnimator);
                }
            }
            // The set's duration applies to every animator, while each keeps its own start delay.
            this.animatorSet.playTogether(this.animators);
            if (repeatCount == -1) {
                this.animatorSet.addListener(new RepeatAnimatorListener(this));
                return;
            }
            return;
        }
        // Reached only when attrs is null outside the editor.
        throw new IllegalArgumentException("Attributes should be provided to this view,");
    }

    public final void start() {
        if (!this.started) {
            Iterator<RippleView> it = this.ripples.iterator();
            while (it.hasNext()) {
                // Ripples are created invisible, so they are shown before the animation starts.
                it.next().setVisibility(View.VISIBLE);
            }
            this.animatorSet.start();
            this.started = true;
        }
    }
}
