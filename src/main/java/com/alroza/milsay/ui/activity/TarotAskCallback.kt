/*
 * Handles the answer to the tarot ask-config request, with a loading dialog spanning the request.
 * On success it completes the ask screen's pending post and passes it, as URL-encoded JSON, to the
 * pay-password dialog opened through the app's scheme URI. A failure only closes the loading
 * dialog, so no post goes on.
 */
package com.alroza.milsay.ui.activity

import app.helper.UrlUtils
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The tarot question goes on as the dice question does: the ask config's id becomes the post's
 * circle, and the post is handed to the payment dialog, whose result comes back under request code 4.
 */
class TarotAskCallback(private val activity: TarotAskActivity) : ApiObserver<JsonObject>() {
    override fun onStart() {
        activity.showDialog()
    }

    override fun onSuccess(t: JsonObject) {
        activity.dismissDialog()
        // Without a pending post there is nothing to send, and the dialog was already dismissed
        // above.
        val forum = activity.forumEntity ?: return
        if (activity.isFinishing) return
        forum.setCircle_id(t.get("data").asJsonObject.get("id").asString)
        forum.setPost_alias("taluo")
        // The post is serialised by Gson and nested under the key json, and the whole object is
        // URL-encoded as the intent parameter, so {"json":"{...}"} travels as %7B%22json%22...
        val json = JSONObject()
        json.put("json", Gson().toJson(forum))
        UrlUtils.handleUriForResult(activity, 4,
            activity.getString(R.string.scheme) + "://paypassworddialog?intent=" + URLEncoder.encode(json.toString(), "utf-8"))
    }

    override fun onException(exception: ApiException) {
        activity.dismissDialog()
    }
}
