package com.alroza.milsay.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows of the filter's options: what FlowLayout measures holds the rows that it lays out. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {
    @Test
    public void measuredSizeHoldsTheLaidOutRowsAndHiddenChildrenComeBackWithRoom() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        flow.setHorizontalSpacing(0);
        flow.setVerticalSpacing(0);
        int[][] sizes = {{60, 20}, {60, 40}, {30, 20}, {60, 20}};
        for (int[] size : sizes) flow.addView(new View(flow.getContext()), new ViewGroup.LayoutParams(size[0], size[1]));

        // 100 wide: rows [60x20], [60x40 30x20], [60x20]; the taller second row starts under the first.
        place(flow, MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        assertEquals(80, flow.getMeasuredHeight());
        assertEquals(20, flow.getChildAt(1).getTop());
        assertTrue(flow.getChildAt(3).getBottom() <= flow.getMeasuredHeight());

        // Wrapping its content within 500, all four fit on one row.
        place(flow, MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(210, flow.getMeasuredWidth());
        assertEquals(40, flow.getMeasuredHeight());

        // One row allowed: what does not fit is hidden, and shows again once the row is wide enough.
        flow.setMaxLines(1);
        place(flow, MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        assertTrue(flow.getChildAt(1).getVisibility() != View.VISIBLE);
        place(flow, MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        assertEquals(View.VISIBLE, flow.getChildAt(3).getVisibility());
    }

    private static void place(FlowLayout flow, int widthSpec) {
        flow.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
    }
}
