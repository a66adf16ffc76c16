/*
 * onBind receives the holder as well as the data. The base class stores no views or data of its
 * own.
 */
package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A page-menu cell: PageItemAdapter calls findViews once the holder exists, then onBind with the
 * cell's item.
 */
abstract class BaseRecyclerHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun findViews(itemView: View)

    abstract fun onBind(holder: RecyclerView.ViewHolder, data: T)
}
