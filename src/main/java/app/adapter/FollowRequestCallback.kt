/*
 * Handles the response to a follow request. Only a JSON reply whose status is the string "0" marks
 * the user as followed, restyles the holder's follow button and broadcasts an update carrying the
 * user's id. Failures and the start event are ignored.
 */
package app.adapter

import androidx.core.content.ContextCompat
import android.content.Intent
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.R
import com.alroza.milsay.bean.LiveUserResp
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

internal class FollowRequestCallback(var user: LiveUserResp, var owner: LoadingDialogHolder) :
    ApiObserver<Any?>() {

    override fun onSuccess(result: Any?) {
        // The cast throws if the response is not a Gson JsonObject.
        result as (com.google.gson.JsonObject)
        if ("0" == result.get("status").getAsString()) {
            user.is_follow = 1
            owner.followButton!!.text = "已关注"
            owner.followButton!!.setBackgroundResource(R.drawable.button_affirm_home)
            owner.followButton!!.setTextColor(ContextCompat.getColor(owner.activity!!, R.color.tv_white))
            val intent = Intent()
            intent.action = "com.topapp.updateaccompany"
            intent.putExtra("uid", user.user_id)
            (owner.activity as (RxAppCompatActivity)).sendBroadcast(intent)
        }
    }

    override fun onException(e: ApiException) {

    }

    override fun onStart() {

    }

}
