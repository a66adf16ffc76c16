/*
 * Handles the renewal recharge request. A progress dialog covers the call, errors are shown in a
 * toast, and a reply with a non-empty url opens that url in WebBrowserActivity. Nothing further
 * happens once the dialog is finishing.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import android.text.TextUtils
import com.google.gson.JsonObject
import org.json.JSONObject
import app.network.ApiException
import app.network.ApiObserver

class RenewRechargeCallback(
    private val dialog: RenewRechargeDialog
) : ApiObserver<Any>() {

    override fun onStart() {
        dialog.showDialog()
    }

    override fun onException(e: ApiException) {
        dialog.dismissDialog()
        if (dialog.isFinishing) return
        dialog.showToast(e.message)
    }

    override fun onSuccess(o: Any) {
        val response = o as JsonObject
        dialog.dismissDialog()
        if (dialog.isFinishing) return
        // The Gson reply is parsed again as org.json so that optString returns an empty string for
        // a missing url, which skips the launch.
        val respData = JSONObject(response.toString())
        if (!TextUtils.isEmpty(respData.optString("url"))) {
            val intent = Intent().apply {
                setClass(dialog, WebBrowserActivity::class.java)
                putExtra("url", respData.optString("url"))
                addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            }
            dialog.startActivity(intent)
        }
    }
}
