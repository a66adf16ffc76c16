/*
 * Handles the request that sends a verification code. The dialog is shown on start and dismissed
 * on every reply, and once the activity is finishing no toast or state change follows.
 */
package com.alroza.milsay.ui.activity

import com.google.gson.JsonObject
import app.network.ApiException
import app.network.ApiObserver

class ExchangePhoneCodeCallback(
    private val activity: ExchangeByPhoneActivity
) : ApiObserver<Any>() {

    override fun onStart() {
        activity.showDialog()
    }

    override fun onException(e: ApiException) {
        activity.dismissDialog()
        if (activity.isFinishing) return
        activity.showToast(e.message)
    }

    override fun onSuccess(o: Any) {
        val response = o as JsonObject
        activity.dismissDialog()
        if (activity.isFinishing) return
        // The ticket is stored before message 2 is posted, so it is already set by the time the
        // handler runs.
        activity.ticket = response["ticket"].asString
        activity.showToast("验证码发送成功")
        activity.handler?.sendEmptyMessage(2)
    }
}
