/*
 * A RelativeLayout holding one full-size ViewPager that the owner fills through pager. The page
 * count and page-change events come from that pager, and the menu's height is fixed from rows
 * rather than from its content.
 */
package com.alroza.milsay.ui.widget.menuLayout

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager

/**
 * A menu in pages of rows x columns cells that swipe sideways. Its owner fills pager with one
 * page view each (GardenDataCallback).
 */
class PageMenuLayout<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * onMeasure reads rows, so a later change takes effect only after the next measure pass.
     */
    var rows = 2
    var columns = 4

    val pager = ViewPager(context)

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Returns 0 while no adapter is set on the pager.
     */
    fun getPageCount(): Int = pager.adapter?.count ?: 0

    fun setOnPageListener(listener: ViewPager.OnPageChangeListener) {
        // Each call adds another listener. Earlier ones are kept, not replaced.
        pager.addOnPageChangeListener(listener)
    }

    /** A ViewPager can't wrap its content, so the menu is rows cells of 80 dp high. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is ignored. For example, rows 2 at density 3 gives 2 * 80 * 3 =
        // 480 px, exactly.
        val height = (rows * 80 * resources.displayMetrics.density).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
