/*
 * Receives the service account reply and stores its accid as the chat's session id when none is
 * set.
 */
package com.alroza.milsay.ui.activity

import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

/**
 * The service account of a customer-service chat: a chat opened without an account talks to it.
 */
class ImChatServiceObserver(private val activity: ImChatActivity) : ApiObserver<JsonObject>() {
    /**
     * Start and failure are ignored, so sessionId keeps whatever it held before.
     */
    override fun onStart() {}

    override fun onSuccess(t: JsonObject) {
        val accid = t.get("accid")?.asString
        // An existing session id is never overwritten, and a missing or empty accid changes
        // nothing.
        if (activity.sessionId.isNullOrEmpty() && !accid.isNullOrEmpty()) {
            activity.sessionId = accid
        }
    }

    override fun onException(exception: ApiException) {}
}
