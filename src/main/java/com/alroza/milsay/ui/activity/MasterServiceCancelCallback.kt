/*
 * Handles the cancel request from the evaluation screen. A progress dialog covers the call, errors
 * are shown in a toast, and a reply with status 0 closes the screen.
 */
package com.alroza.milsay.ui.activity

import com.google.gson.JsonObject
import app.helper.ToastHelper
import app.network.ApiException
import app.network.ApiObserver

class MasterServiceCancelCallback(
    private val activity: MasterServiceEvaluationActivity,
) : ApiObserver<Any>() {
    override fun onException(e: ApiException) {
        activity.dismissDialog()
        ToastHelper(activity, e.message).show()
    }

    override fun onStart() {
        activity.showDialog()
    }

    override fun onSuccess(o: Any) {
        val r = o as JsonObject
        activity.dismissDialog()
        if (r["status"].asInt == 0) {
            activity.finish()
        }
        // The server's msg is shown for every status, including status 0, after finish has been
        // called.
        ToastHelper(activity, r["msg"].asString).show()
    }
}
