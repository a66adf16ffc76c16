/*
 * Handles the reply to a follow-state request for a live user. When the reply's "status" is "0",
 * it marks the response as not followed, relabels and recolors the owner's follow button, and
 * broadcasts an update intent carrying the user's rtm_uid and follow=false. Start and error
 * callbacks do nothing.
 */
package app.adapter

import android.content.Intent
import androidx.core.content.ContextCompat
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.R
import com.alroza.milsay.bean.LiveUserResp
import com.google.gson.JsonObject
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

class FollowStatusCallback(val response: LiveUserResp, val owner: LiveChannelRtmClient) : ApiObserver<Any?>() {
    override fun onSuccess(t: Any?) {
        // The result must be a Gson JsonObject with a string "status" field; any other type makes
        // this cast throw.
        val json = t as JsonObject
        if ("0" == json.get("status").asString) {
            response.is_follow = 0
            // owner.activity must be an RxAppCompatActivity and followButton must be non-null, or
            // the cast or !! throws.
            owner.followButton!!.text = (owner.activity as RxAppCompatActivity).getString(R.string.follow_up_now)
            owner.followButton!!.setTextColor(ContextCompat.getColor(owner.activity, R.color.text_primary2))
            (owner.activity as RxAppCompatActivity).sendBroadcast(Intent().setAction("com.topapp.updateaccompany")
                    .putExtra("uid", response.rtm_uid)
                    .putExtra("follow", false))
        }
    }

    override fun onStart() {}
    override fun onException(e: ApiException) {}
}
