/*
 * Lists payment methods, each row with an icon, a name, an optional note and a check mark shown on
 * the row at selectedPosition. Notes come from payItems and are matched to each payment by
 * payType. A row tap stores its position as selectedPosition and passes the payment and position
 * to listener. This adapter does not redraw itself after a tap.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.MessageListener
import com.alroza.milsay.R
import com.alroza.milsay.bean.PayItem
import com.alroza.milsay.bean.PaymentEntity
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper

class PaymentAdapter(val activity: Activity) :
    RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {

    var payments: ArrayList<PaymentEntity> = ArrayList()

    var listener: MessageListener? = null

    var payItems: List<PayItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.payment_item, parent, false)
        return PaymentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = payments[position]
        // selectedPosition starts at 0, so the first row shows as checked until another is chosen.
        holder.checkView.isSelected = selectedPosition == position

        val icon = payment.icon
        // Glide is only called while ActivityCompatHelper.assertValidRequest accepts the activity.
        if (ActivityCompatHelper.assertValidRequest(activity)) {
            Glide.with(activity).load(icon).into(holder.iconView)
        }

        val name = payment.name
        holder.nameView.text = name

        // If several items share the payType, the note of the last match wins. The note view is
        // made visible only on a match.
        payItems?.let {
            for (item in it) {
                if (item.payType == payment.payType) {
                    val note = item.note
                    holder.noteView.text = note
                    holder.noteView.visibility = View.VISIBLE
                }
            }
        }

        holder.itemView.setOnClickListener {
            // position is the value captured when the row was bound.
            selectedPosition = position
            listener?.onClick(payment, position)
        }
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_title)
        val checkView: ImageView = itemView.findViewById(R.id.iv_check)
        val noteView: TextView = itemView.findViewById(R.id.tv_note)
    }

    var selectedPosition: Int = 0

}
