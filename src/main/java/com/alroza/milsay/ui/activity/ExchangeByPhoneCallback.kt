/*
 * Handles the reply to the phone-rebinding request. A progress dialog covers the call, and a
 * failure dismisses it and shows the error message. A success stores the new number before the
 * activity closes with RESULT_OK.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import com.google.gson.JsonObject
import java.util.HashMap
import app.helper.EventChannelSender
import app.net.callback.PreferenceStore
import app.network.ApiException
import app.network.ApiObserver

class ExchangeByPhoneCallback(
    private val activity: ExchangeByPhoneActivity,
    private val phone: String
) : ApiObserver<Any>() {

    override fun onStart() {
        activity.showDialog()
    }

    override fun onException(e: ApiException) {
        activity.dismissDialog()
        activity.showToast(e.message)
    }

    override fun onSuccess(o: Any) {
        val response = o as JsonObject
        activity.dismissDialog()
        // The phone passed in at construction is the one that gets saved. The response body is not
        // read for it.
        PreferenceStore.getInstance("milsay_userAccountInfo").putString("phone", phone)
        PreferenceStore.getInstance("milsay_userAccountInfo").putInt(1, "phoneVerified")
        activity.showToast("恭喜，更改绑定手机成功，以后请使用新手机号登录。")
        val sendData = HashMap<String, String>()
        sendData["key"] = "doLogin"
        // The doLogin event goes out before setResult and finish, while the activity is still
        // open.
        EventChannelSender.getInstance().sendEvent(sendData)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
