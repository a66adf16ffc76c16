/*
 * On success, a status of 0 refreshes the activity's send count via refreshSendNumber(false,
 * true), and the msg text is toasted whatever the status. Start and error callbacks do nothing.
 * Both keys must be present, because Gson's get returns null for an absent key.
 */
package com.alroza.milsay.ui.activity

import app.helper.ToastHelper
import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

class ImChatAckObserver(private val activity: ImChatActivity) : ApiObserver<JsonObject>() {
    override fun onException(e: ApiException) {
        // Empty implementation
    }

    override fun onStart() {
        // Empty implementation
    }

    override fun onSuccess(response: JsonObject) {
        val statusCode = response.get("status").asInt
        if (statusCode == 0) {
            activity.refreshSendNumber(false, true)
        }
        val message = response.get("msg").asString
        ToastHelper(activity, message).show()
    }
}
