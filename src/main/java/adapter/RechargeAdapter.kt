/*
 * Binds the recharge dialog's payment methods into rows. items supplies the rows, and notes
 * supplies each row's optional text, matched by payType. selectedPosition alone decides which row
 * is ticked. The adapter never changes it, so a tap ticks a new row only after selectedPosition is
 * set elsewhere and the rows are bound again.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.PayItem
import com.alroza.milsay.bean.PaymentEntity
import listener.MessageListener

/**
 * The payment methods of the recharge dialog, the chosen one ticked, each with its note when the
 * notes have it. A tap tells the selection listener the method's type, row and name.
 */
class RechargeAdapter : RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder>() {

    var items: ArrayList<PaymentEntity> = ArrayList()
    var notes: List<PayItem>? = null
    /**
     * Starts at 0, so the first row is ticked before any choice is made; a value outside 0 until
     * items.size ticks no row.
     */
    var selectedPosition = 0
    private var selectionListener: MessageListener? = null

    fun setSelectionListener(listener: MessageListener) {
        selectionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RechargeViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.pay_method_item, parent, false)
    )

    override fun onBindViewHolder(holder: RechargeViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.name
        holder.tickView.isSelected = position == selectedPosition
        // When several notes share a payType, lastOrNull makes the last one win. With notes null
        // or no match, note is null.
        val note = notes?.lastOrNull { it.payType == item.payType }?.note
        holder.noteView.text = note ?: ""
        // Hiding on both null and empty keeps a blank note from taking row space. The text is
        // still reset because holders are reused.
        holder.noteView.visibility = if (note.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            // Sends the position captured at this bind. The null check lets rows be tapped before
            // any listener is set.
            selectionListener?.onSelectionChanged(item.payType, position, item.name)
        }
    }

    override fun getItemCount() = items.size

    class RechargeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tickView: ImageView = v.findViewById<ImageView>(R.id.tick)!!
        val nameView: TextView = v.findViewById<TextView>(R.id.pay_name)!!
        val noteView: TextView = v.findViewById<TextView>(R.id.note)!!
    }
}
