/*
 * Shows or hides the news fragment's floating image from a server response. The ImageView is
 * created lazily and added to the root layout the first time an entry arrives, and only the first
 * entry of msg is used.
 */
package app.ui.callback

import android.view.View
import android.widget.ImageView
import com.alroza.milsay.bean.HomeFloatingWindowBean
import com.alroza.milsay.ui.fragment.NewsFragment
import app.helper.UrlUtils.showFloatingWindow
import app.network.ApiException
import app.network.ApiObserver

class HomeFloatingWindowCallback(private val fragment: NewsFragment) : ApiObserver<Any?>() {

    override fun onStart() {
    }

    override fun onSuccess(result: Any?) {
        val bean: HomeFloatingWindowBean = result as HomeFloatingWindowBean
        // A null or empty msg hides an existing image and stops here; if no image exists yet, none
        // is created.
        if (fragment.bannerImage != null && (bean.msg == null || bean.msg!!.isEmpty())) {
            fragment.bannerImage!!.visibility = View.GONE
            return
        }

        val floatingWindow = if (bean.msg != null && bean.msg!!.size > 0) bean.msg!![0] else null

        if (floatingWindow != null) {
            // The view is added once and then reused, so repeated responses do not stack images in
            // the layout.
            if (fragment.bannerImage == null) {
                fragment.bannerImage = ImageView(fragment.context)
                fragment.binding.rootLayout.addView(fragment.bannerImage)
            }

            if (fragment.activity != null && fragment.bannerImage != null) {
                showFloatingWindow(fragment.activity!!, fragment.bannerImage!!, floatingWindow)
            }
        }
    }

    override fun onException(e: ApiException) {
    }
}
