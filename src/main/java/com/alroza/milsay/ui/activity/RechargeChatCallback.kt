/*
 * Observes a recharge request for RechargeChatDialog. It shows loading on start and clears it on
 * either outcome. After that it reports an error as a toast, or opens a returned url in
 * WebBrowserActivity.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import android.text.TextUtils
import com.google.gson.JsonObject
import app.network.ApiException
import app.network.ApiObserver
import org.json.JSONObject

class RechargeChatCallback(val dialog: RechargeChatDialog) : ApiObserver<Any?>() {
    override fun onException(apiException: ApiException) {
        dialog.dismissDialog()
        // dismissDialog runs before this check, so the spinner is cleared even when the dialog is
        // closing.
        if (dialog.isFinishing) return
        dialog.showToast(apiException.message)
    }

    override fun onStart() {
        dialog.showLoading()
    }

    override fun onSuccess(obj: Any?) {
        val response = obj as JsonObject
        dialog.dismissDialog()
        if (dialog.isFinishing) return
        // The Gson JsonObject is re-serialized and parsed as org.json so optString can be used. A
        // missing or empty url yields an empty string, and then nothing is opened.
        val jSONObject = JSONObject(response.toString())
        if (!TextUtils.isEmpty(jSONObject.optString("url"))) {
            val intent = Intent()
            intent.setClass(dialog, WebBrowserActivity::class.java)
            intent.putExtra("url", jSONObject.optString("url"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            dialog.startActivity(intent)
        }
    }
}
