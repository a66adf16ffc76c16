/*
 * Handles the reply to a follow request. When the JSON status is "0", it updates the user's flag,
 * restyles the owner's follow button and broadcasts the change so other screens can refresh. Any
 * other status, errors and start events do nothing.
 */
package app.adapter

import android.content.Intent
import com.alroza.milsay.R
import com.alroza.milsay.bean.LiveUserResp
import com.google.gson.JsonObject
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import androidx.core.content.ContextCompat
import app.network.ApiException
import app.network.ApiObserver

class FollowSuccessCallback(
    val user: LiveUserResp,
    val owner: LiveChannelRtmClient
) : ApiObserver<Any>() {
    override fun onSuccess(response: Any) {
        val jo = response as JsonObject
        val status = jo["status"].asString
        if ("0" == status) {
            user.is_follow = 0
            // followButton must be set on the owner before the reply arrives, or the !! throws.
            val tv = owner.followButton!!
            val activity = owner.activity
            tv.text = (activity as RxAppCompatActivity).getString(R.string.zhuye_focused)
            tv.setTextColor(ContextCompat.getColor(activity, R.color.global_text))
            //更新不同页面的关注状态
            val intent = Intent().apply {
                action = "com.topapp.updateaccompany"
                // The uid extra carries rtm_uid, and no follow flag is added.
                putExtra("uid", user.rtm_uid)
            }
            (activity as RxAppCompatActivity).sendBroadcast(intent)
        }
    }

    override fun onException(e: ApiException) {
    }

    override fun onStart() {
    }
}
