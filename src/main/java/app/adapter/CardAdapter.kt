/*
 * Renders one face-down card per entry of items and raises the card at selectedPosition. The
 * adapter handles no taps itself: each bound row hands its holder to ClickDispatchListener, and
 * the holder carries this adapter in its adapter field. onItemClickListener is only held here, for
 * whoever reads it.
 */
package app.adapter

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppsFlyerHelper
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.ClickDispatchListener

/**
 * The face-down tarot deck. items holds the cards still in the deck; the chosen one
 * (selectedPosition) stands out above the others. A tap goes to ClickDispatchListener kind 15
 * with the holder.
 */
class CardAdapter(val items: MutableList<Int>) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    /**
     * -1 matches no position, so no card is raised until a choice is made.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tarot_card, parent, false)
        return CardViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Every other row is reset to 0 because holders are recycled; a raised holder reused at a
        // new position would otherwise stay raised. The negative offset lifts the chosen card by
        // dpToPx(20f) pixels.
        holder.itemView.translationY = if (position == selectedPosition) -AppsFlyerHelper.dpToPx(20f).toFloat() else 0f
        holder.itemView.setOnClickListener(ClickDispatchListener(15, holder))
    }

    override fun getItemCount() = items.size

    class CardViewHolder(itemView: View, @JvmField val adapter: CardAdapter) : RecyclerView.ViewHolder(itemView) {
        val cardImage: ImageView = itemView.findViewById<ImageView>(R.id.card_image)!!
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, text: String?, dialog: Dialog?)
    }
}
