/*
 * Observes a login API request for LoginActivity: it shows loading on start, forwards an error's
 * message to the activity's handler as message 2, and on success decrypts the data field and, if
 * it holds a ticket, stores it and starts the code button countdown.
 */
package com.alroza.milsay.ui.activity

import android.os.Message
import android.text.TextUtils
import com.google.gson.JsonObject
import app.helper.AesCipher
import app.network.ApiException
import app.network.ApiObserver
import org.json.JSONObject

class LoginCallback2(private val activity: LoginActivity) : ApiObserver<Any?>() {
    override fun onStart() {
        activity.showLoading()
    }

    override fun onException(e: ApiException) {
        // Both result callbacks stop once the activity is finishing, so a closing screen's views
        // are not touched.
        if (activity.isFinishing) return
        activity.dismissLoading()
        val msg: Message = (activity.handler?.obtainMessage(2, e.message))!!
        msg.sendToTarget()
    }

    override fun onSuccess(result: Any?) {
        val json = result as JsonObject?
        if (activity.isFinishing) return
        activity.dismissLoading()

        if (json?.has("data") == true) {
            val data = json["data"].asString
            if (!TextUtils.isEmpty(data)) {
                // data is decrypted with AesCipher and parsed as a JSON object before the ticket
                // is looked up.
                val jsonData = JSONObject(AesCipher.decrypt(data))
                if (jsonData.has("ticket")) {
                    activity.phoneNumber = jsonData.optString("ticket")
                    // The button shows the countdown value followed by "s", e.g. 60 gives "60s",
                    // and handler message 1 is queued one second later.
                    activity.binding.codeButton.text = activity.countdown.toString() + "s"
                    activity.binding.codeButton.isSelected = false
                    activity.handler?.sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }
}
