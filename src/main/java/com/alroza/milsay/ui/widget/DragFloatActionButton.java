/*
 * An image view the user can drag inside its parent; when released, it slides to the nearer left
 * or right edge. Down records the raw touch point and the parent's size. Each move shifts the view
 * by the raw delta, clamped to the parent. Up animates horizontally only if a drag happened.
 * Gestures in which no single move step exceeded 2 pixels fall through to normal image view
 * handling, so taps still act as clicks.
 */
package com.alroza.milsay.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import app.helper.AppsFlyerHelper;

public class DragFloatActionButton extends AppCompatImageView {
    public int lastRawX;
    public int lastRawY;
    /**
     * Decides both whether up animates and whether the event is consumed.
     */
    public boolean dragging;
    public ViewGroup parentView;
    /**
     * The parent's size is captured on down and used for clamping during moves and for choosing
     * the edge on up.
     */
    public int parentHeight;
    public int parentWidth;

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                setAlpha(0.9f);
                setPressed(true);
                // Keeps the parent from intercepting the rest of this gesture, so a scrolling
                // container does not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                if (getParent() != null) {
                    parentView = (ViewGroup) getParent();
                    parentHeight = parentView.getHeight();
                    parentWidth = parentView.getWidth();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                setAlpha(0.9f);
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                // The distance of one move step; for dx 3 and dy 4 it is 5, which marks the
                // gesture as a drag.
                int distance = (int) Math.sqrt((double) (dx * dx + dy * dy));
                if (distance > 2) {
                    dragging = true;
                }

                float x = getX() + (float) dx;
                float y = getY() + (float) dy;
                // Keeps x between 0 and parentWidth minus the view's width, so the view never
                // leaves the parent horizontally.
                x = x < 0.0F ? 0.0F : (x > (float) (parentWidth - getWidth()) ? (float) (parentWidth - getWidth()) : x);
                y = getY() < 0.0F ? 0.0F : (getY() + (float) getHeight() > (float) parentHeight ? (float) (parentHeight - getHeight()) : y);
                setX(x);
                setY(y);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int centerX = parentWidth / 2;
                    setPressed(false);
                    // The raw screen x of the release is compared with half the parent's width.
                    if (rawX >= centerX) {
                        // xBy moves by the gap between the current x and the right-edge position
                        // minus the dp offset, ending flush with the right side.
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(200).xBy((float) (parentWidth - getWidth()) - getX() - AppsFlyerHelper.dpToPx(0.0F)).start();
                    } else {
                        // On the left side, x animates from its current value to the converted dp
                        // offset.
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", new float[]{getX(), AppsFlyerHelper.dpToPx(0.0F)});
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(200);
                        oa.start();
                    }
                }
        }

        // While dragging, the event is consumed; otherwise super handles it, so clicks and press
        // states still work.
        return dragging || super.onTouchEvent(event);
    }
}
