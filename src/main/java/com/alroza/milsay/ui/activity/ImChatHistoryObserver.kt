/*
 * Handles the same response shape as ImChatAckObserver: status 0 calls refreshSendNumber(false,
 * true) on the activity, and msg is shown as a toast in every successful case.
 */
package com.alroza.milsay.ui.activity

import app.helper.ToastHelper
import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

class ImChatHistoryObserver(private val activity: ImChatActivity) : ApiObserver<JsonObject>() {
    override fun onException(e: ApiException) {
        // Empty implementation
    }

    override fun onStart() {
        // Empty implementation
    }

    override fun onSuccess(response: JsonObject) {
        val json = response
        // Gson's get returns null for an absent key, so both status and msg are required here.
        val status = json.get("status").asInt
        if (status == 0) {
            activity.refreshSendNumber(false, true)
        }
        val message = json.get("msg").asString
        ToastHelper(activity, message).show()
    }
}
