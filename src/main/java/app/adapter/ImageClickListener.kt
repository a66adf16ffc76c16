/*
 * A click listener built per banner image, holding the banner list and that image's position. On
 * click it looks the entry up again and hands its uri to UrlUtils.handleUri.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.helper.UrlUtils
import com.alroza.milsay.bean.BannerEntity

/**
 * Banner image click: opens the tapped entry's link inside the app. kind says which banner
 * list the image belongs to (2: the consult page).
 */
class ImageClickListener(
    private val fragment: Fragment,
    private val banners: List<BannerEntity>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A fragment detached from its activity has none, and the click is then ignored.
        val activity = fragment.activity ?: return
        // getOrNull turns a position past the list's end into null. An entry without a uri also
        // gives null, and a null or empty uri opens nothing.
        val uri = banners.getOrNull(position)?.uri
        if (!TextUtils.isEmpty(uri)) {
            UrlUtils.handleUri(activity, uri!!)
        }
    }
}
