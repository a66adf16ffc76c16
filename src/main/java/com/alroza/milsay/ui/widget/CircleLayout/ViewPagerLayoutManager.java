/*
 * A RecyclerView layout manager that places every item from its index and a single scroll offset,
 * and lays all items out again on each layout pass and each scroll. onLayoutChildren and scrollBy
 * both clamp offset to 0..maxOffset and then call layoutItems. layoutItems scraps the attached
 * views, adds back the ones within one view length of the centre and recycles the rest.
 * reverseLayout is copied into shouldReverseLayout only in onLayoutChildren, so a change to it
 * takes effect on the next layout pass.
 */
package com.alroza.milsay.ui.widget.CircleLayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out as a fan along an arc: item i sits at i * interval along the scroll axis,
 * less the scrolled offset, and is lifted and turned the further it is from the centre. Scrolling
 * moves offset, one pixel of scroll for one unit of offset (getDistanceRatio).
 */
public class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    /** Items run from the end to the start when set. */
    public boolean reverseLayout;
    /** The direction actually used; the same as reverseLayout for this manager. */
    public boolean shouldReverseLayout;
    /** Distance between two neighbouring items along the scroll axis, in px. */
    public float interval;
    /** How far the fan has scrolled, in px along the scroll axis. */
    public float offset;
    /** Arc radius in px; the bigger it is, the flatter the fan. */
    private final float radius;

    public ViewPagerLayoutManager(int orientation, float interval, float radius) {
        this.orientation = orientation;
        this.interval = interval;
        this.radius = radius;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getDistanceRatio() {
        return 1f;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        shouldReverseLayout = reverseLayout;
        // The item count may have shrunk since the last pass, and clamping keeps the last item
        // from scrolling past the centre. With 5 items and interval 100, offset stays within
        // 0..400.
        offset = Math.max(0f, Math.min(offset, maxOffset(state.getItemCount())));
        layoutItems(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returns 0 without moving only when there are neither attached children nor items.
        if (getChildCount() == 0 && state.getItemCount() == 0) return 0;
        // In reverse layout the offset runs against the drag, so the sign is flipped here and
        // flipped back in the return value.
        float move = shouldReverseLayout ? -delta : delta;
        float target = Math.max(0f, Math.min(offset + move, maxOffset(state.getItemCount())));
        // Only the part of the delta that fits within the clamp counts as consumed. For example,
        // offset 380, max 400 and delta 50 consume 20, and the shortfall tells RecyclerView that
        // the edge was reached.
        int consumed = (int) (target - offset);
        offset = target;
        layoutItems(recycler, state.getItemCount());
        return shouldReverseLayout ? -consumed : consumed;
    }

    private float maxOffset(int count) {
        // One item or none gives 0, so a single item can't be scrolled.
        return Math.max(0, count - 1) * interval;
    }

    private void layoutItems(RecyclerView.Recycler recycler, int count) {
        // Each pass starts from an empty layout, and views added back below come straight out of
        // the scrap.
        detachAndScrapAttachedViews(recycler);
        int along = orientation == HORIZONTAL ? getWidth() : getHeight();
        for (int i = 0; i < count; i++) {
            // position is the item's signed distance from the centre. With interval 100 and offset
            // 250, item 2 sits at -50 and item 3 at +50.
            float position = (shouldReverseLayout ? -1 : 1) * (i * interval - offset);
            // Items more than a full width (or height) from the centre are skipped, so a few items
            // beyond the screen edge stay laid out on each side.
            if (Math.abs(position) > along) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // The distance becomes an angle on the arc, and lift is how far that point drops below
            // the arc's top. With radius 1000 and position 300, the angle is 0.3 rad and lift is
            // about 45 px.
            double angle = position / radius;
            float lift = (float) (radius * (1 - Math.cos(angle)));
            if (orientation == HORIZONTAL) {
                // The item is centred on the view's middle plus its distance, so at position 0 it
                // sits exactly in the centre.
                int left = (int) (getWidth() / 2f + position - w / 2f);
                int top = (int) (getPaddingTop() + lift);
                layoutDecorated(child, left, top, left + w, top + h);
            } else {
                int top = (int) (getHeight() / 2f + position - h / 2f);
                int left = (int) (getPaddingLeft() + lift);
                layoutDecorated(child, left, top, left + w, top + h);
            }
            // Horizontal items turn by the arc angle, about 17 degrees at 0.3 rad, and vertical
            // items turn the opposite way.
            child.setRotation((float) Math.toDegrees(angle) * (orientation == HORIZONTAL ? 1 : -1));
        }
        // Views still in the scrap were not added back above, so they are handed back for reuse.
        // The list is copied because recycling a view removes it from the scrap.
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
