/*
 * Opens the user's homepage through an app-scheme URI and dismisses the owner's dialog, only when
 * shareEnabled is true; otherwise a click does nothing.
 */
package app.adapter

import android.view.View
import com.alroza.milsay.R
import com.alroza.milsay.bean.LiveUserResp
import app.helper.UrlUtils
import java.util.HashMap

class HomepageLinkClickListener(
    val shareEnabled: Boolean,
    val entity: LiveUserResp,
    val owner: LiveChannelRtmClient
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (shareEnabled) {
            val params = HashMap<String, Any>()
            params["uid"] = entity.user_id.toString()
            params["r"] = owner.pageSource
            val query = UrlUtils.encodeParams(params)
            val activity = owner.activity!!
            val base = activity.getString(R.string.uri_prefix)
            UrlUtils.handleUri(activity, "$base://homepage?intent=$query")
            owner.dialog!!.dismiss()
        }
    }
}
