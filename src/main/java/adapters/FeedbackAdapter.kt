/*
 * Lays out the feedback conversation from items, one row per message. Each row is aligned by
 * is_response and shows either its text view or its image view, chosen by type. Both views are set
 * on every bind, since a recycled row would otherwise keep whatever the previous message left
 * visible.
 */
package adapters

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.bean.FeedbackMsg
import com.bumptech.glide.Glide

/**
 * The feedback conversation: the user's messages on the right, the replies (is_response 1) on the
 * left; an "image" message shows its picture.
 */
class FeedbackAdapter(private val activity: Activity) : RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>() {

    val items: ArrayList<FeedbackMsg> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeedbackViewHolder(
        LayoutInflater.from(activity).inflate(R.layout.item_feedback, parent, false)
    )

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        val item = items[position]
        // is_response 1 aligns the row to the start edge; every other value, 0 included, aligns it
        // to the end.
        holder.row.gravity = if (item.is_response == 1) Gravity.START else Gravity.END
        // Only the exact type "img" is treated as a picture, and content is then what Glide loads.
        // Any other type shows content as text.
        if (item.type == "img") {
            holder.text.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            // Glide.with throws for a destroyed activity, so the load is skipped then and the
            // image view keeps what it showed before.
            if (!activity.isDestroyed) Glide.with(activity).load(item.content).into(holder.image)
        } else {
            holder.image.visibility = View.GONE
            holder.text.visibility = View.VISIBLE
            holder.text.text = item.content
        }
    }

    override fun getItemCount() = items.size

    class FeedbackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val row: LinearLayout = view.findViewById<LinearLayout>(R.id.feedback_row)!!
        val text: TextView = view.findViewById<TextView>(R.id.feedback_text)!!
        val image: ImageView = view.findViewById<ImageView>(R.id.feedback_image)!!
    }
}
