/*
 * Places children in rows from left to right inside the padding, starting a new row whenever the
 * next child would cross the right padding, and sizes itself to the widest row and the total row
 * height. onMeasure measures every non-GONE child, decides the rows and sets children on rows at
 * or past maxLines to INVISIBLE. onLayout repeats the same wrap test on the measured sizes to
 * position them. Both passes write lineCount, so it holds the result of whichever pass ran last.
 */
package com.alroza.milsay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alroza.milsay.R;

/**
 * Lays children left to right and wraps to a new row when the next child would cross the right
 * padding. Children on rows at or past maxLines are set to INVISIBLE.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gaps in pixels after each child in a row and between rows, read from the styled attributes
     * with a default of 5 px.
     */
    public int horizontalSpacing;
    public int verticalSpacing;

    /**
     * Number of wrap tests that failed in the last measure or layout pass; a child that is then
     * hidden still adds one.
     */
    public int lineCount = 0;
    /**
     * A value of 0 or less disables the row limit; with 2, rows 0 and 1 stay visible and a child
     * whose wrap would start row index 2 or later is hidden.
     */
    public int maxLines = 0;

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 获取自定义属性值
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.fiveAttrs);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.fiveAttrs_m0_r0, 5); // 默认水平间距为 5 像素
            verticalSpacing = a.getDimensionPixelSize(R.styleable.fiveAttrs_m0_r4, 5); // 默认垂直间距为 5 像素
            maxLines = a.getInteger(R.styleable.fiveAttrs_m0_r3,0);
        } finally {
            a.recycle(); // 释放资源
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap bound here is the assigned width r - l, which can differ from the spec size
        // that onMeasure wrapped against.
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childLeft = paddingLeft;
        int childTop = paddingTop;
        int lineHeight = 0;
        int lineIndex = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Width 300, padding 10 on each side, spacing 5 and 100 px children: the first two go
            // at x 10 and 115, and the third wraps because 220 + 100 + 10 = 330 > 300.
            if (childLeft + childWidth + getPaddingRight() > width) {
                lineIndex++;

                // 判断是否超过最大行数
                if (maxLines > 0 && lineIndex >= maxLines) {
                    child.setVisibility(INVISIBLE); // 隐藏超出最大行数的子视图
                    continue;
                }

                child.setVisibility(VISIBLE);
                // The next row starts below the tallest child of the finished row plus the
                // vertical gap.
                childTop += lineHeight + verticalSpacing; // 使用垂直间距
                childLeft = paddingLeft;
                // The new row's height starts from this child alone.
                lineHeight = childHeight;
            }
            // Keeps the tallest child of the current row, which sets where the next row begins.
            lineHeight = Math.max(childHeight, lineHeight);

            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth + horizontalSpacing; // 使用水平间距

            lineCount = lineIndex;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows wrap at the width that the spec allows (none when UNSPECIFIED); the layout asks for
        // the widest row, which WRAP_CONTENT takes and an exact width overrides.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int rowsWidth = 0;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int childLeft = paddingLeft;
        int childTop = paddingTop;
        int lineHeight = 0;
        int lineIndex = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // measureChild subtracts this layout's padding from the parent specs, so each child is
            // measured against the space inside the padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (childLeft + childWidth + paddingRight > width) {
                lineIndex++;

                // 判断是否超过最大行数
                if (maxLines > 0 && lineIndex >= maxLines) {
                    // INVISIBLE, not GONE, so a later measure with more room or rows shows it again.
                    child.setVisibility(INVISIBLE); // 隐藏超出最大行数的子视图
                    // childLeft still moves past the hidden child, so while spacing is not
                    // negative the next child is tested from beyond the right bound and wraps as
                    // well.
                    childLeft += childWidth + horizontalSpacing;
                    continue;
                }

                child.setVisibility(VISIBLE);
                childTop += lineHeight + verticalSpacing; // 使用垂直间距
                lineHeight = childHeight;
                // The child sits at the left padding of the new row, so childLeft jumps straight
                // to the position after it.
                childLeft = paddingLeft + childWidth + horizontalSpacing;
            } else {
                child.setVisibility(VISIBLE);
                childLeft += childWidth + horizontalSpacing; // 使用水平间距
            }
            lineHeight = Math.max(childHeight, lineHeight);
            // The row's right edge drops the trailing gap: after children at 10 and 115 of width
            // 100 with gap 5 and padding 10, childLeft is 220 and the row needs 220 - 5 + 10 =
            // 225.
            rowsWidth = Math.max(rowsWidth, childLeft - horizontalSpacing + paddingRight);
        }

        lineCount = lineIndex;
        // Height is the last row's top plus its height plus the bottom padding; resolveSize swaps
        // in an EXACTLY size and caps at an AT_MOST size.
        int height = resolveSize(childTop + lineHeight + paddingBottom, heightMeasureSpec);
        setMeasuredDimension(resolveSize(rowsWidth, widthMeasureSpec), height);
    }

    public interface LayoutListener {
    }
    public LayoutListener getLayoutListener() {
        return null;
    }
    public void setLayoutListener(LayoutListener listener) {}

    public int getLineCount() { return lineCount; }
    public void setLineCount(int lineCount) { this.lineCount = lineCount; }

    public int getMaxLines() { return maxLines; }
    /**
     * These setters only store the value, which the next measure and layout pass reads.
     */
    public void setMaxLines(int maxLines) { this.maxLines = maxLines; }
    public void setHorizontalSpacing(int spacing) { this.horizontalSpacing = spacing; }
    public void setVerticalSpacing(int spacing) { this.verticalSpacing = spacing; }

}
