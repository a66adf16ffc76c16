/*
 * Places an adapter's tag views at points on a unit sphere projected onto this view. setAdapter
 * computes one point per item and adds its view at the same index. While attached, a runnable
 * posted every 16 ms rotates all points by mAngleX / mAngleY and requests a layout. onLayout maps
 * x/y to position and z to scale, alpha and drawing order. A drag past 16 px is taken from the
 * children and turned into new angles, which run then keeps using.
 */
package com.alroza.milsay.ui.widget.threeDTagCloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.TagCloudAdapter;

/**
 * Tags spread evenly over a sphere that turns by mAngleX / mAngleY degrees a frame; the nearer a
 * tag, the bigger and clearer it shows. While onTouch is set the sphere holds still; with
 * manualScroll a drag sets the turn.
 */
public class TagCloudView extends ViewGroup implements Runnable {
    /**
     * run tests only for MODE_DISABLE, so any other mode keeps the sphere turning every frame.
     */
    public static final int MODE_DISABLE = 0;
    public static final int MODE_DECELERATE = 1;
    public static final int MODE_UNIFORM = 2;

    /**
     * 1000 / 16 gives about 62 frames a second.
     */
    private static final long FRAME_MS = 16L;

    private TagCloudAdapter adapter;
    /**
     * Unit vectors {x, y, z}, one per child at the same index. rotate changes them in place, so
     * the turns build up from frame to frame.
     */
    private float[][] points = new float[0][];
    /**
     * Degrees turned about the x axis each frame. 0.5 at about 62 frames a second is roughly 31
     * degrees a second.
     */
    private float mAngleX = 0.5f;
    private float mAngleY = 0.5f;
    private int autoScrollMode = MODE_UNIFORM;
    /**
     * When false, both touch methods step aside, so touches reach the children.
     */
    private boolean manualScroll = true;
    private boolean onTouch;
    /**
     * The last touch position. It is moved on every drag step, so each step measures only the
     * distance since the previous event.
     */
    private float downX;
    private float downY;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * adapter must be non-null. removeAllViews runs before the loop so that child i always pairs
     * with points[i].
     */
    public void setAdapter(TagCloudAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        int count = adapter.getCount();
        points = new float[count][];
        for (int i = 0; i < count; i++) {
            // Even spread over the sphere (golden spiral).
            double phi = Math.acos(-1.0 + (2.0 * i + 1.0) / count);
            double theta = Math.sqrt(count * Math.PI) * phi;
            // Since sin² + cos² = 1, each point has length 1.
            points[i] = new float[]{(float) (Math.cos(theta) * Math.sin(phi)),
                    (float) (Math.sin(theta) * Math.sin(phi)), (float) Math.cos(phi)};
            addView(adapter.getView(getContext(), i, this));
        }
        // Places the new children at once instead of waiting for the next frame.
        refresh();
    }

    /**
     * The angles are degrees per frame. run reads them on each frame, so a setter takes effect on
     * the next tick.
     */
    public float getmAngleX() {
        return mAngleX;
    }

    public void setmAngleX(float angle) {
        mAngleX = angle;
    }

    public float getmAngleY() {
        return mAngleY;
    }

    public void setmAngleY(float angle) {
        mAngleY = angle;
    }

    public void setAutoScrollMode(int mode) {
        autoScrollMode = mode;
    }

    public boolean getManualScroll() {
        return manualScroll;
    }

    public void setManualScroll(boolean manualScroll) {
        this.manualScroll = manualScroll;
    }

    /** True holds the sphere still, e.g. while a tag's popup shows. */
    public void setOnTouch(boolean onTouch) {
        // run checks this each frame. A drag still turns the sphere while it is set.
        this.onTouch = onTouch;
    }

    /** Lays the tags out again for the current turn. */
    public void refresh() {
        // This is what applies the points: positions, scale and alpha are all set in onLayout.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first means that a detach and reattach never leaves two frame loops running.
        removeCallbacks(this);
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop. run always reposts itself, so only this removal stops it.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // While held, the loop still reposts, so turning resumes as soon as onTouch is cleared.
        if (!onTouch && autoScrollMode != MODE_DISABLE) {
            rotate(mAngleX, mAngleY);
            refresh();
        }
        postDelayed(this, FRAME_MS);
    }

    /**
     * Turns each point about the x axis by degreesX, then about the y axis by degreesY. Rotation
     * keeps the length at 1, up to float rounding.
     */
    private void rotate(float degreesX, float degreesY) {
        double ax = Math.toRadians(degreesX);
        double ay = Math.toRadians(degreesY);
        double sinX = Math.sin(ax), cosX = Math.cos(ax), sinY = Math.sin(ay), cosY = Math.cos(ay);
        for (float[] p : points) {
            // Example: (0, 1, 0) with degreesX 90 gives y1 = 0 and z1 = 1. With degreesY 0 it
            // becomes (0, 0, 1), the front of the sphere.
            double y1 = p[1] * cosX - p[2] * sinX;
            double z1 = p[1] * sinX + p[2] * cosX;
            double x2 = p[0] * cosY + z1 * sinY;
            double z2 = -p[0] * sinY + z1 * cosY;
            p[0] = (float) x2;
            p[1] = (float) y1;
            p[2] = (float) z2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured unconstrained, so each takes its natural size, which onLayout then
        // uses as is.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The view's own size comes only from the parent's specs, not from the children.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The centre is in this view's own coordinates, which is what child.layout expects.
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        // 75% of the smaller half-side. For 400 x 300 this is min(200, 150) * 0.75 = 112.5.
        float radius = Math.min(cx, cy) * 0.75f;
        // Both bounds guard against the child and point counts differing.
        for (int i = 0; i < getChildCount() && i < points.length; i++) {
            View child = getChildAt(i);
            float[] p = points[i];
            // Maps z in [-1, 1] to [1/3, 1]: the back is 0.33, the middle 0.67 and the front 1.0.
            float scale = (p[2] + 2f) / 3f;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The child is centred on the projected point at its unscaled size. Scale then applies
            // around the child's pivot.
            int left = (int) (cx + p[0] * radius - w / 2f);
            int top = (int) (cy + p[1] * radius - h / 2f);
            child.layout(left, top, left + w, top + h);
            child.setScaleX(scale);
            child.setScaleY(scale);
            // The alpha follows scale, with a floor of 0.3.
            child.setAlpha(Math.max(0.3f, scale));
            // Children with a higher z are drawn over those behind them.
            child.setTranslationZ(p[2]);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!manualScroll) return false;
        // The down position is recorded but not intercepted, so a tap still reaches the tag.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        // Intercepts once the x and y moves add up to more than 16 px. For example, dx 10 and dy 7
        // give 17, after which the gesture comes to onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!manualScroll) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            // A down event lands here only when no child took it. Returning true keeps the rest of
            // the gesture coming here.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag turns the sphere along it; the last drag keeps it turning.
                mAngleX = (downY - event.getY()) / 20f;
                mAngleY = (event.getX() - downX) / 20f;
                downX = event.getX();
                downY = event.getY();
                rotate(mAngleX, mAngleY);
                refresh();
                return true;
            // Up and cancel are consumed and leave the angles as the last move set them.
            default:
                return true;
        }
    }
}
