/*
 * A RecyclerView adapter that shows one page's slice of a shared list, where position p maps to
 * item pageNo * pageSize + p. Each cell inflates item_ask_tool, has the creator make its holder
 * and find its views, then binds the item through BaseRecyclerHolder.
 */
package pagemenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.BaseRecyclerHolder
import app.holder.HolderCreator
import com.alroza.milsay.R

/**
 * The cells of one page of a page menu: items pageNo * pageSize up to pageSize of them, each in an
 * item_ask_tool cell whose holder the creator makes.
 */
class PageItemAdapter<T>(
    private val pageNo: Int,
    private val pageSize: Int,
    private val creator: HolderCreator,
    private val items: List<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ask_tool, parent, false)
        // The creator must return a BaseRecyclerHolder for T, or the cast in onBindViewHolder
        // fails.
        val holder = creator.createHolder(view)
        holder.findViews(view)
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseRecyclerHolder<T>).onBind(holder, items[pageNo * pageSize + position])
    }

    /**
     * Example: with 10 items and pageSize 8, page 0 shows 8, page 1 shows 2 and page 2 shows 0.
     * maxOf keeps a page past the end from going negative.
     */
    override fun getItemCount(): Int = minOf(pageSize, maxOf(0, items.size - pageNo * pageSize))
}
