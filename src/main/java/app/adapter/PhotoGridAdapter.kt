/*
 * Shows up to three picked image URLs in a grid, followed by an add slot while fewer than three
 * are picked. Each bound cell gets a PhotoRemoveListener, which removes its image and reports the
 * list through onResult, and a MultiClickListener that opens the preview or asks countListener to
 * pick more.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import callback.SelectionCallback
import com.alroza.milsay.R
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper
import app.helper.AppsFlyerHelper

class PhotoGridAdapter(
    val context: Activity,
    val onResult: (ArrayList<String>) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val MAX_IMAGE_COUNT = 3
    }

    var countListener: SelectionCallback? = null
    var images: ArrayList<String> = arrayListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PhotoViewHolder
        // Positions past the list are the add slot: placeholder image and hidden delete button,
        // which MultiClickListener uses to tell the two kinds of cell apart.
        if (position < images.size) {
            val url = images[position]
            val image = holder.image
            if (ActivityCompatHelper.assertValidRequest(context)) {
                Glide.with(context).load(url).into(image)
            }
            holder.deleteButton.visibility = View.VISIBLE
        } else {
            holder.image.setImageResource(R.mipmap.ic_image_select)
            holder.deleteButton.visibility = View.GONE
        }

        // Splits the width left after 150 dp into three square cells; on a 1080 px screen at
        // density 3, (1080 - 450) / 3 = 210 px. Only the first two cells get an 8 dp right margin.
        val expectWidth =
            (AppsFlyerHelper.getScreenWidth(context) - AppsFlyerHelper.dpToPx(150.0f).toInt()) / 3
        val params = ConstraintLayout.LayoutParams(expectWidth, expectWidth)
        if (position == 0) {
            params.rightMargin = AppsFlyerHelper.dpToPx(8.0f).toInt()
        }

        if (position == 1) {
            params.rightMargin = AppsFlyerHelper.dpToPx(8.0f).toInt()
        }

        holder.itemView.layoutParams = params

        holder.deleteButton.setOnClickListener(PhotoRemoveListener(this, position))

        holder.itemView.setOnClickListener(MultiClickListener(holder, this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_task_grid_image, parent, false)
        return PhotoViewHolder(viewHolder)
    }

    override fun getItemCount(): Int {
        // Zero images give 1 cell, two give 3 with the last as add slot, three or more give 3 with
        // no add slot.
        return if (images.size < MAX_IMAGE_COUNT) {
            images.size + 1
        } else {
            MAX_IMAGE_COUNT
        }
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_image)
        val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete)
    }
}
