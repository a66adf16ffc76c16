/*
 * Joins a list of header views and an optional inner adapter into one RecyclerView adapter.
 * Positions below items.size are headers; every later position maps to the inner adapter, shifted
 * down by the header count. The observer registered in init passes the inner adapter's changes on
 * with the same shift. onCreateViewHolder finds a header by view type, so each header's type has
 * to differ from the other headers' and from the inner adapter's types.
 */
package d5

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts header views (items) above the rows of another adapter in one list. Each header has its own
 * view type; the inner adapter's changes are passed on.
 */
@Suppress("UNCHECKED_CAST")
class ExtraViewAdapter(private val inner: RecyclerView.Adapter<*>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Headers in display order; changing this list sends no notification, while the shift for
     * inner rows is read from its current size.
     */
    val items: MutableList<ExtraViewItem> = ArrayList()

    init {
        inner?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            // With two headers, an inner change at position 3 for 1 item becomes a change at
            // position 5.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart + items.size, itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart + items.size, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart + items.size, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                notifyItemMoved(fromPosition + items.size, toPosition + items.size)
        })
    }

    override fun getItemCount(): Int = items.size + (inner?.itemCount ?: 0)

    /**
     * inner!! is reached only when inner rows exist, because with no inner adapter getItemCount
     * equals items.size.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < items.size) items[position].type else inner!!.getItemViewType(position - items.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The first header with that type wins, so a later header sharing its type would show the
        // earlier one's view.
        val header = items.firstOrNull { it.type == viewType }
        if (header != null) {
            val view = header.view!!
            (view.parent as? ViewGroup)?.removeView(view)
            return object : RecyclerView.ViewHolder(view) {}
        }
        return inner!!.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header views are shown as they are, with nothing to bind.
        if (position < items.size) return
        (inner as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position - items.size)
    }

    /** A header: its view and the view type that no other row uses. */
    class ExtraViewItem {
        var view: View? = null
        var type: Int = 0
    }
}
