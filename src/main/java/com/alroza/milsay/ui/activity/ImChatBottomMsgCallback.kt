/*
 * Hides the chat's bottom message bar when the reply has usable_bottom equal to 0. The start and
 * error callbacks do nothing, so after a failure the bar keeps its visibility.
 */
package com.alroza.milsay.ui.activity

import android.view.View
import com.google.gson.JsonObject
import app.network.ApiException
import app.network.ApiObserver

class ImChatBottomMsgCallback(
    private val activity: ImChatActivity
) : ApiObserver<Any>() {
    override fun onStart() {}

    override fun onException(e: ApiException) {}

    override fun onSuccess(o: Any) {
        val data = o as JsonObject
        if (data.has("usable_bottom")
            && data["usable_bottom"].asInt == 0
        ) activity.binding.newImChatBottomMsg.visibility = View.GONE
    }
}
