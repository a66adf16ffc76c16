/*
 * Lists payment methods and marks one as chosen: the row whose position equals selectedIndex gets
 * its tick view selected. A note is shown for a method when payItems contains an entry with the
 * same payType. Row clicks go to ActionClickListener with this adapter, the item, its position and
 * code 1.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.event.MessageListener
import com.alroza.milsay.R
import com.alroza.milsay.bean.PayItem
import com.alroza.milsay.bean.PaymentEntity

class PayMethodAdapter : RecyclerView.Adapter<PayMethodAdapter.PayMethodViewHolder>() {
    var payments = ArrayList<PaymentEntity>()
    var payItems: List<PayItem>? = null
    var listener: MessageListener? = null
    /**
     * Defaults to 0, so the first row is ticked until a caller changes the value and rebinds.
     */
    var selectedIndex = 0

    class PayMethodViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val iconView: ImageView = v.findViewById(R.id.tick)
        val nameView: TextView = v.findViewById(R.id.pay_name)
        val noteView: TextView = v.findViewById(R.id.note)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PayMethodViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pay_method_item, parent, false))

    override fun onBindViewHolder(holder: PayMethodViewHolder, position: Int) {
        val item = payments[position]
        holder.nameView.text = item.name
        // For example, with selectedIndex 2 only the third row's tick is selected, and every other
        // row is cleared on bind.
        holder.iconView.isSelected = selectedIndex == position
        if (payItems != null) {
            // Every entry with a matching payType writes the note, so if several entries match,
            // the last one's note is shown.
            for (payItem in payItems!!) {
                if (payItem.payType == item.payType) {
                    holder.noteView.text = payItem.note
                    holder.noteView.visibility = View.VISIBLE
                }
            }
        }
        holder.itemView.setOnClickListener(ActionClickListener(this, item, position, 1))
    }

    override fun getItemCount(): Int {
        return payments.size
    }

}
