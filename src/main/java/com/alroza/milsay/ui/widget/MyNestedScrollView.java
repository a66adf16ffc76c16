/*
 * Scroll view that expects one ViewGroup child holding a header view and then a content container.
 * It sizes the content to the viewport height and consumes upward nested scrolls until the header
 * has scrolled away. setScroll(false) stops that consumption and also touch scrolling.
 */
package com.alroza.milsay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    public View headerView;
    public ViewGroup contentContainer;

    public boolean scrollEnabled = true;
    public void setScroll(boolean data) {
        scrollEnabled = data;
    }

    public MyNestedScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // With a 200 px header, any dy > 0 is consumed here while scrollY is below 200.
        boolean hideTop = dy > 0 && getScrollY() < headerView.getMeasuredHeight();

        if (hideTop && scrollEnabled) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Needs the first child to be a ViewGroup with at least two children, the second of them a
        // ViewGroup.
        headerView = ((ViewGroup)getChildAt(0)).getChildAt(0);
        contentContainer = (ViewGroup) ((ViewGroup)getChildAt(0)).getChildAt(1);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
        // With the content as tall as the viewport, the scroll range equals the header height.
        layoutParams.height = getMeasuredHeight();
        contentContainer.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

}
