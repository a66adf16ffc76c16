/*
 * Reacts to a chat status request. On status 0 it refreshes the activity's send count; on every
 * success it shows the server message as a toast. Start and errors are ignored.
 */
package com.alroza.milsay.ui.activity

import com.google.gson.JsonObject
import app.network.ApiException
import app.network.ApiObserver
import app.helper.ToastHelper

class ImChatStatusCallback(
    private val imChatActivity: ImChatActivity
) : ApiObserver<Any>() {

    override fun onStart() {}

    override fun onException(exception: ApiException) {
        // No action needed on exception
    }

    override fun onSuccess(result: Any) {
        val json = result as JsonObject
        val statusResult = json.get("status").asInt

        if (statusResult == 0) {
            imChatActivity.refreshSendNumber(false, true)
        }

        ToastHelper(imChatActivity, json.get("message").asString).show()
    }
}
