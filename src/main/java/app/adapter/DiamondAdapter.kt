/*
 * Shows a list of diamond packages, each with a count, a price and an image, and keeps one row
 * highlighted. WalletActivity fills diamonds and sets selectListener. A tap stores the position in
 * selectedIndex, rebinds every row so the highlight moves, and then reports the position and
 * diamond count to the listener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppsFlyerHelper as DisplayUtils
import com.alroza.milsay.R
import com.alroza.milsay.bean.DiamondEntity
import com.alroza.milsay.ui.activity.WalletActivity
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper

class DiamondAdapter(context: WalletActivity) : RecyclerView.Adapter<DiamondAdapter.DiamondViewHolder>() {

    val activity: Activity = context
    var diamonds: ArrayList<DiamondEntity.DiamondBean> = ArrayList()
    /**
     * -1 means nothing has been tapped yet. While it stays -1, onBindViewHolder highlights every
     * row whose img is non-empty.
     */
    var selectedIndex = -1

    var selectListener: DiamondSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiamondViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.item_home_dialog_choose_diamond, parent, false)
        return DiamondViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DiamondViewHolder, position: Int) {
        val dia = diamonds[position]
        holder.numberText.text = "${dia.num}"
        // The stored price is divided by 100 before the unit suffix is appended.
        holder.priceText.text = "${dia.price?.let { it / 100 }}元"
        val imgPath = dia.img
        if (ActivityCompatHelper.assertValidRequest(activity)) {
            Glide.with(activity).load(imgPath).into(holder.imageView)
        }

        //修改布局比例
        val screenWidth = DisplayUtils.getScreenWidth(activity)
        val lIParams = holder.itemLayout.layoutParams
        // Three items fit across the screen after 60dp of spacing. A 1080px screen at density 3
        // gives (1080 - 180) / 3 = 300px per item.
        lIParams.width = (screenWidth - DisplayUtils.dpToPx(60f)) / 3
        if (selectedIndex == -1) {
            // img must be non-null here, because the !! throws otherwise.
            holder.itemLayout.isSelected = dia.img!!.isNotEmpty()
        } else {
            holder.itemLayout.isSelected = selectedIndex == position
        }

        holder.itemView.setOnClickListener {
            // position is the one captured at bind time. notifyDataSetChanged rebinds all rows so
            // the old highlight clears, and a null num is reported as 0.
            selectedIndex = position
            notifyDataSetChanged()
            selectListener?.onSelect(position, dia.num ?: 0)
        }
    }

    override fun getItemCount(): Int {
        return diamonds.size
    }

    class DiamondViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout: RelativeLayout = itemView.findViewById(R.id.rl_diamond)
        val numberText: TextView = itemView.findViewById(R.id.tv_diamond)
        val priceText: TextView = itemView.findViewById(R.id.tv_money)
        val imageView: ImageView = itemView.findViewById(R.id.iv_diamond)
    }

    interface DiamondSelectListener {
        fun onSelect(index: Int, number: Int)
    }
}
