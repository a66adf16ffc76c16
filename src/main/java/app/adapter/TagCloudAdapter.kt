/*
 * Supplies the tag cloud with one view per TagsEntity: getCount gives the size, and getView builds
 * a round image whose drawable is found by the tag's img name. Each view's click listener receives
 * this adapter, the position and the view. The lateinit popup fields must be assigned before they
 * are read, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.helper.AppsFlyerHelper
import com.alroza.milsay.bean.TagsEntity
import com.alroza.milsay.ui.widget.CircleImageView
import com.alroza.milsay.ui.widget.threeDTagCloud.TagCloudView

/**
 * The dice of the tag cloud, one round image each; a tap shows the die's popup with its title,
 * keywords and description (MultiActionClickListener2 kind 1).
 */
class TagCloudAdapter(val context: Context, val tags: List<TagsEntity>, val tagCloudView: TagCloudView) {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    lateinit var popupView: View
    lateinit var popupWindow: PopupWindow
    lateinit var avatarView: ImageView
    lateinit var titleView: TextView
    lateinit var tagsLayout: LinearLayout
    lateinit var descView: TextView

    fun getCount(): Int = tags.size

    fun getView(context: Context, position: Int, parent: ViewGroup): View {
        // The same size is used for width and height, so the image stays square and the circle
        // even.
        val size = AppsFlyerHelper.dpToPx(48f)
        val view = CircleImageView(context)
        view.layoutParams = ViewGroup.LayoutParams(size, size)
        // getIdentifier looks up a drawable whose resource name equals img; it returns 0 when none
        // exists.
        val resId = context.resources.getIdentifier(tags[position].img, "drawable", context.packageName)
        // With no match, the view is left without an image instead of failing.
        if (resId != 0) view.setImageResource(resId)
        view.setOnClickListener(MultiActionClickListener2(this, position, view))
        return view
    }
}
