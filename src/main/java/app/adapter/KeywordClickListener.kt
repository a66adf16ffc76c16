/*
 * Toggles one keyword's selection on click and keeps at most three ids in the adapter's
 * selectedIds. It tells the listener about each accepted change, or about a rejected fourth pick.
 */
package app.adapter

import android.util.Log
import android.view.View
import com.alroza.milsay.bean.KeyWordsResp

internal class KeywordClickListener(
    private val holder: KeywordAdapter.KeywordViewHolder,
    private val adapter: KeywordAdapter,
    private val entity: KeyWordsResp.KeyWordsEntity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The view's selected flag is flipped first, and its new value decides whether the id is
        // added or removed.
        holder.keywordText.isSelected = !holder.keywordText.isSelected
        Log.e("TAG", adapter.selectedIds.size.toString() + "")
        if (holder.keywordText.isSelected) {
            // Limit reached: undo this selection
            if (adapter.selectedIds.size > 2) {
                adapter.selectedIds.remove(entity.id)
                holder.keywordText.isSelected = false
                adapter.listener?.onLimitReached()
                return
            }
            adapter.selectedIds.add(entity.id)
        } else {
            adapter.selectedIds.remove(entity.id)
        }
        adapter.listener?.onSelectionChanged(adapter.selectedIds)
    }

}
