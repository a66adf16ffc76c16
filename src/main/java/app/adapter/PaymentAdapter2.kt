/*
 * Shows payment options for WalletActivity, each row with a Glide-loaded icon and a name, and with
 * the divider hidden on the last row. Row clicks go to LiveChannelMenuAction with this adapter,
 * code 3 and the item. PaymentPickListener is a public callback slot whose onSelect takes a pay
 * type and a name. The list passed to the constructor is kept as payments rather than copied, so
 * later changes to it show up after the adapter is notified.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.PaymentEntity
import com.alroza.milsay.ui.activity.WalletActivity
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper

class PaymentAdapter2(mContext: WalletActivity, paymentList: ArrayList<PaymentEntity>) : RecyclerView.Adapter<PaymentAdapter2.PaymentViewHolder>() {
    var listener: PaymentPickListener? = null
    val activity: Activity = mContext
    val payments: ArrayList<PaymentEntity> = paymentList

    class PaymentViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val icon = v.findViewById<ImageView>(R.id.icon)
        val name = v.findViewById<TextView>(R.id.name)
        val divider = v.findViewById<View>(R.id.line)
    }

    interface PaymentPickListener {
        fun onSelect(payType: Int, name: String)
    }

    /**
     * Rows are inflated with the activity's inflater rather than the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentViewHolder(LayoutInflater.from(activity).inflate(R.layout.payment_item, parent, false))

    override fun getItemCount() = payments.size

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = payments[position]
        // The icon is requested from Glide only when ActivityCompatHelper.assertValidRequest
        // accepts the activity.
        if (ActivityCompatHelper.assertValidRequest(activity)) Glide.with(activity).load(item.icon).into(holder.icon)
        holder.name.text = item.name
        // With 3 payments, only position 2 hides its divider, so no line is drawn under the final
        // option.
        if (position == payments.size - 1) holder.divider.visibility = View.GONE
        holder.itemView.setOnClickListener(LiveChannelMenuAction(this, 3, item))
    }
}
