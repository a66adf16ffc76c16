/*
 * Builds a ViewPager of emoji grids in code and sends each tapped key to the EmojiInputListener
 * last passed to show(). Each page is a 7-column GridView whose cells come from EmojiPageAdapter,
 * starting at the page index times PER_PAGE in EmojiStore.entries. Taps before show() is called
 * are dropped, because the listener is null until then.
 */
package com.alroza.milsay.ui.widget.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import emoji.EmojiInputListener
import sticker.EmojiPageAdapter
import sticker.EmojiStore

/**
 * The emoji panel of the chat input: pages of 27 emoji and a delete key (EmojiPageAdapter), seven
 * to a row. A tap hands the emoji's code, or "/DEL", to the listener given to show().
 */
class EmoticonPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: EmojiInputListener? = null
    private val pager = ViewPager(context)

    init {
        orientation = VERTICAL
        // A ViewPager can't wrap its content: four rows of keys, 50 dp each.
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, (200 * resources.displayMetrics.density).toInt()))
        // Ceiling division: 60 emoji make 3 pages, and the last page holds 6.
        val pages = (EmojiStore.entries.size + PER_PAGE - 1) / PER_PAGE
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // offset is the index in EmojiStore.entries of the page's first cell.
                val offset = position * PER_PAGE
                val grid = GridView(context)
                grid.numColumns = 7
                grid.adapter = EmojiPageAdapter(context, offset)
                grid.setOnItemClickListener { _, _, index, _ ->
                    val emojiIndex = offset + index
                    // Cell 27 is the delete key, and so is any cell past the last emoji on the
                    // final page. On page 2 with 60 emoji, cell 6 has index 60 and sends /DEL.
                    val key = if (index == PER_PAGE || emojiIndex >= EmojiStore.entries.size) "/DEL"
                    else EmojiStore.entries[emojiIndex].code
                    listener?.onKeyPressed(key)
                }
                container.addView(grid)
                return grid
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                // Removes the grid that instantiateItem returned, which isViewFromObject matches
                // by identity.
                container.removeView(item as View)
            }
        }
    }

    /** Opens the panel; its keys go to the listener. */
    fun show(listener: EmojiInputListener) {
        this.listener = listener
        // Only makes the panel visible; nothing here hides it or clears the listener.
        visibility = View.VISIBLE
    }

    companion object {
        /** Emoji on a page; the 28th cell is the delete key. */
        const val PER_PAGE = 27
    }
}
