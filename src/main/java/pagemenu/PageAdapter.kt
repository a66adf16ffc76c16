/*
 * A PagerAdapter over a fixed list of prebuilt views. Each page's key object is its own view, so
 * instantiateItem adds it to the container and destroyItem removes it.
 */
package pagemenu

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** The pages of a page menu, one view each. */
class PageAdapter(private val views: List<View>) : PagerAdapter() {
    override fun getCount() = views.size

    /**
     * An identity check, because the key returned by instantiateItem is the view itself.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        // The view must have no parent here. destroyItem detaches it before the pager asks for it
        // again.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
