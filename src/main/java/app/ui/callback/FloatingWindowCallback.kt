/*
 * Shows at most one floating window on ChatFragment: the first zixun entry, drawn by
 * UrlUtils.showFloatingWindow into the fragment's imageView. That view is created and added to
 * rootLayout on the first non-empty response, then reused. A null or empty list hides an existing
 * view, and errors are ignored.
 */
package app.ui.callback

import android.view.View
import android.widget.ImageView
import app.helper.UrlUtils
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.FloatingWindowBean
import com.alroza.milsay.bean.HomeFloatingWindowBean
import com.alroza.milsay.ui.fragment.ChatFragment

class FloatingWindowCallback(val fragment: ChatFragment) : ApiObserver<Any?>() {
    override fun onStart() {}
    override fun onSuccess(o: Any?) {
        val bean = o as HomeFloatingWindowBean
        // Applies only once a view exists. Without one, an empty list falls through and ends at
        // the null check below, so no view is created.
        if (fragment.imageView != null && (bean.zixun.isNullOrEmpty())) {
            fragment.imageView?.visibility = View.GONE
            return
        }
        var need: FloatingWindowBean? = null
        //只需要显示一个
        bean.zixun?.let {
            if (it.isNotEmpty()) {
                val bean = it[0]
                need = bean
            }
        }
        if (need == null) return
        if (fragment.imageView == null) {
            fragment.imageView = ImageView(fragment.context)
            fragment.binding.rootLayout.addView(fragment.imageView)
        }
        val activity = fragment.activity

        // If the fragment is detached here, a view just added stays in rootLayout with nothing
        // drawn into it.
        if (activity != null) {
            val img = fragment.imageView
            img?.let {
                UrlUtils.showFloatingWindow(activity, it, need!!)
            }
        }
    }

    override fun onException(e: ApiException) {
    }

}
