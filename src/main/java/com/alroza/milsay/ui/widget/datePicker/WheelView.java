/*
 * Draws a vertical list of adapter labels centred on currentItem and turns vertical drags into
 * setCurrentItem calls. Every index change, from code or from touch, goes through setCurrentItem,
 * which wraps or clamps the index, notifies the listeners and then redraws. Row height comes from
 * the text size, so onMeasure, onDraw and the drag step all follow setItemTextSize together.
 */
package com.alroza.milsay.ui.widget.datePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import datepicker.DateChangeListener;
import datepicker.WheelAdapter;

/**
 * A vertical wheel of labels: visibleItems rows, the middle one being the current item. Dragging
 * moves the current item one row per row height (round the ends when cyclic), and each change is
 * told to changingListeners as (old index, new index).
 */
public class WheelView extends View {
    /**
     * Listeners are called in the order they were added, from a copy of the list, so one may add
     * or remove listeners while it is being notified.
     */
    public final List<DateChangeListener> changingListeners = new ArrayList<>();

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Moves currentItem down to the new last row without notifying listeners; an empty adapter
        // sets it to 0.
        if (currentItem >= count) currentItem = Math.max(0, count - 1);
        invalidate();
    }

    /** How many labels the adapter has (it answers null past the last one). */
    public int getItemsCount() {
        if (adapter == null) return 0;
        // Counts by asking for items until getItem returns null, so each call walks the whole
        // list; setCurrentItem and onDraw both call it.
        int count = 0;
        while (adapter.getItem(count) != null) count++;
        return count;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the call is ignored, and currentItem keeps its old value.
        if (count == 0) return;
        if (cyclic) {
            // A cyclic wheel wraps in both directions: with 12 items, -1 becomes 11 and 13 becomes
            // 1.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Listeners are not told when the row stays the same, and that includes a clamp onto the
        // current edge row.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (DateChangeListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(old, index);
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least one row is shown. An even count draws one extra row, because onDraw runs from
        // -count/2 to count/2, so 4 draws rows -2..2.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setItemTextSize(int px) {
        paint.setTextSize(px);
        requestLayout();
    }

    private float itemHeight() {
        // Each row is 2.2 text heights tall. The default text of 16 x density is 32 px at density
        // 2, which gives rows of 70.4 px.
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five such rows need 352 px plus padding, and resolveSize lets the parent's limit shrink
        // that.
        int height = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) return;
        float rowHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // ascent is negative and descent positive, so subtracting half their sum puts the middle
        // of the text on the row's centre line.
        float baseline = (paint.descent() + paint.ascent()) / 2f;
        for (int row = -visibleItems / 2; row <= visibleItems / 2; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(row == 0 ? Color.parseColor("#FF222222") : Color.parseColor("#FFAAAAAA"));
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerY + row * rowHeight - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Stops a scrolling parent from taking over a drag that starts on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes dragged positive, which moves to later items.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // Whole rows are applied and the remainder is kept. With 70.4 px rows, a 150 px
                // drag moves two rows and keeps 9.2 px for the next move.
                int rows = (int) (dragged / itemHeight());
                if (rows != 0) {
                    dragged -= rows * itemHeight();
                    setCurrentItem(currentItem + rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag shorter than one row is dropped on release; the wheel neither snaps nor
                // flings.
                dragged = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
