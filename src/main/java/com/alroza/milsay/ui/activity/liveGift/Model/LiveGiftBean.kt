/*
 * Describes one gift as a page-grid item. setIcon loads its image with Glide. setItemView fills
 * the name and price text and colours the background and count text from the selection flag and
 * the recharged state read from UserPrefs. Gift id 14 gets its own name and description strings.
 * When the user has recharged, id 14 also gets a dimmed name and a visible front image.
 * getItemName joins the name and id, so "Rose" with id 3 gives "Rose3".
 */
package com.alroza.milsay.ui.activity.liveGift.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.ui.widget.PageGridView
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import app.net.callback.UserPrefs
import java.io.Serializable

class LiveGiftBean : PageGridView.PageItem, Serializable {

    override fun setIcon(context: Context, imageView: ImageView?) {
        if(id == 14 && UserPrefs.isRecharged && imageView != null)
            imageView.setImageResource(R.drawable.icon_gift_rose_no_1)
        imageView?.run{
            Glide.with(context).load(img).dontAnimate().centerCrop().into(this)
        }
    }

    override fun setItemView(convertView: View?) {
        if (id == 14) {
            convertView?.run {
                if(UserPrefs.isRecharged)
                    // The name is faded to 45% opacity only after a recharge; its text is replaced
                    // on the next line either way.
                    findViewById<TextView>(R.id.name)?.alpha = 0.45f
                findViewById<TextView>(R.id.name)?.text = context.resources.getString(R.string.gift_name_rose_no_1)
            }
            convertView?.run{
                findViewById<TextView>(R.id.count)?.text = context.resources.getString(R.string.gift_desc_rose_no_1)
            }
        }
        else{
            convertView?.findViewById<TextView>(R.id.name)?.text = name
            // cost is shown divided by 100, so 1250 becomes "12.5💎" and 300 becomes "3.0💎".
            convertView?.findViewById<TextView>(R.id.count)?.text = (cost/100.0).toString()+"💎"
        }

        if(id == 14 && UserPrefs.isRecharged)
            convertView?.findViewById<ImageView>(R.id.frontImg)?.visibility = View.VISIBLE
        // Selected items get the darker 3a3a3a background; once recharged, id 14's count uses
        // ffafaf while others use ffc5c9.
        if(isSelect){
            convertView?.run { setBackgroundColor(ContextCompat.getColor(context, R.color.color_3a3a3a)) }
            if(UserPrefs.isRecharged){
                if(id == 14)
                    convertView?.run { findViewById<TextView>(R.id.count)?.setTextColor(ContextCompat.getColor(context, R.color.color_ffafaf)) }
                else
                convertView?.run { findViewById<TextView>(R.id.count)?.setTextColor(ContextCompat.getColor(context, R.color.color_ffc5c9)) }
            }
            else
                convertView?.run { findViewById<TextView>(R.id.count)?.setTextColor(ContextCompat.getColor(context, R.color.color_ffc5c9)) }
        }
        else{
            // Unselected items get the lighter 5a5a5a background; the count colour changes here
            // only when the user has recharged.
            convertView?.run { setBackgroundColor(ContextCompat.getColor(context, R.color.color_5a5a5a)) }
            if(UserPrefs.isRecharged){
                if(id == 14)
                    convertView?.run { findViewById<TextView>(R.id.count)?.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc)) }
                else
                    convertView?.run { findViewById<TextView>(R.id.count)?.setTextColor(ContextCompat.getColor(context, R.color.color_cbcbcb)) }
            }
        }
    }

    override fun getItemName(): String {
        return "$name$id"
    }

    /**
     * id 14 selects the special name, description and colour handling in this class.
     */
    var id = 0
    var name = ""
    /**
     * Stored in hundredths of the value displayed in setItemView.
     */
    var cost = .0
    var img = ""
    /**
     * Drives the background and count colour chosen in setItemView.
     */
    var isSelect = false
    var cartoon_url = ""
    var count = 0
}
