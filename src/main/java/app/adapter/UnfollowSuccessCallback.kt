/*
 * Handles the reply to an unfollow request. On JSON status "0", it clears the user's is_follow
 * flag, resets the owner's button to the follow label and style, and broadcasts the change. Other
 * statuses, errors and start events do nothing.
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

class UnfollowSuccessCallback(
    val user: LiveUserResp,
    val owner: LoadingDialogHolder
) : ApiObserver<Any>() {
    override fun onSuccess(response: Any) {
        val jo = response as JsonObject
        val status = jo["status"].asString
        if ("0" == status) {
            user.is_follow = 0
            // The owner's followButton and activity must both be non-null when the reply arrives.
            val followButton = owner.followButton!!
            followButton.text = "+ 关注"
            followButton.setBackgroundResource(R.drawable.shape_user_follow)
            followButton.setTextColor(ContextCompat.getColor(owner.activity!!, R.color.global_purple))
            //更新不同页面的关注状态
            val intent = Intent().apply {
                action = "com.topapp.updateaccompany"
                putExtra("uid", user.user_id)
                // Receivers get user_id with follow set to false.
                putExtra("follow", false)
            }
            (owner.activity as RxAppCompatActivity).sendBroadcast(intent)
        }
    }

    override fun onException(e: ApiException) {
    }

    override fun onStart() {
    }
}
