/*
 * Shows a list of tarot detail entries, where each row is inflated from item_tarpt_detail and
 * shows a card name and a sign.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alroza.milsay.R
import com.alroza.milsay.bean.TarotDetailResp

class TarotDetailAdapter : RecyclerView.Adapter<TarotDetailAdapter.TarotViewHolder>() {
    /**
     * The adapter is not told when this list changes, so callers must send a notify call after
     * editing it.
     */
    var items = ArrayList<TarotDetailResp>()

    class TarotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardNameView: TextView = view.findViewById(R.id.cardNameView)
        val signView: TextView = view.findViewById(R.id.signView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TarotViewHolder {
        // attachToRoot is false, so the RecyclerView adds the row itself while parent still
        // supplies its layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tarpt_detail, parent, false)
        return TarotViewHolder(view)
    }

    override fun onBindViewHolder(holder: TarotViewHolder, position: Int) {
        // The position indexes items directly, so it must stay below items.size, which is the
        // count getItemCount reports.
        val item = items[position]
        with(holder) {
            cardNameView.text = item.cardName
            signView.text = item.sign
        }
    }

    override fun getItemCount() = items.size

}
