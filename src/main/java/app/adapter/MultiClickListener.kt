/*
 * Handles two unrelated clicks, chosen by which constructor ran: the photo-grid one sets mode 0,
 * the TextView one sets mode 1. Mode 0 either reports how many photos can still be added or opens
 * the preview for the tapped photo; any other mode sends a follow request bound to the activity's
 * lifecycle.
 */
package app.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alroza.milsay.ui.activity.ForumPreviewActivity
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import app.helper.FollowCallback
import app.network.ApiClient
import app.network.RxActivityTransformer

class MultiClickListener : View.OnClickListener {
    val mode: Int
    val position: Int
    val target: Any?
    val context: Any?

    constructor(position: Int, target: TextView, context: FragmentActivity) {
        this.mode = 1
        this.position = position
        this.target = target
        this.context = context
    }

    constructor(target: PhotoGridAdapter.PhotoViewHolder, context: PhotoGridAdapter, position: Int) {
        this.mode = 0
        this.target = target
        this.context = context
        this.position = position
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> with(target as PhotoGridAdapter.PhotoViewHolder) {
                with(context as PhotoGridAdapter) {
                    // A hidden delete button marks the add slot; onSelect gets the room left out
                    // of 3, so with one photo it receives 2.
                    if (deleteButton.visibility == View.GONE) {
                        countListener?.onSelect(3 - images.size)
                        return
                    }
                    Intent().apply {
                        setClass(context, ForumPreviewActivity::class.java)
                        // Qualified because the view holder also exposes a position property,
                        // which the bare name would resolve to here.
                        putExtra("position", this@MultiClickListener.position)
                        putStringArrayListExtra(
                            "imgs", images
                        )
                        context.startActivity(this)
                    }
                }
            }

            else ->
                ApiClient(null).service.follow(position.toString())
                    .compose(RxActivityTransformer(context as RxAppCompatActivity))
                    .subscribe(
                        FollowCallback(context, target as TextView)
                    )
        }
    }
}
