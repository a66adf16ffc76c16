/*
 * Shows one row per DiceDetailEntity: kind and name as text, and url loaded into the image by
 * Glide. setNewData swaps in a whole list and redraws every row; no per-row change notice is sent.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.DiceDetailEntity
import com.bumptech.glide.Glide

/** The three dice of a reading, each with its image, kind and face. */
class DiceResultAdapter(private var items: List<DiceDetailEntity>) :
    RecyclerView.Adapter<DiceResultAdapter.DiceViewHolder>() {

    /**
     * Keeps the given list reference as the new data, then notifyDataSetChanged rebinds all rows.
     */
    fun setNewData(items: List<DiceDetailEntity>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DiceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_dice_result, parent, false)
    )

    override fun onBindViewHolder(holder: DiceViewHolder, position: Int) {
        val item = items[position]
        holder.kindText.text = item.kind
        holder.nameText.text = item.name
        // Glide.with(itemView) ties the load to that view's lifecycle. Loading into a recycled
        // holder's image replaces the request the previous row started.
        Glide.with(holder.itemView).load(item.url).into(holder.image)
    }

    override fun getItemCount() = items.size

    class DiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.dice_image)!!
        val kindText: TextView = view.findViewById<TextView>(R.id.dice_kind)!!
        val nameText: TextView = view.findViewById<TextView>(R.id.dice_name)!!
    }
}
