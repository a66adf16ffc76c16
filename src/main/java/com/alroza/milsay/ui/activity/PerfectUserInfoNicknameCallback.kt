/*
 * Shows a progress dialog when the nickname request starts and dismisses it on success or failure.
 * The nickname input is filled only when the response has a nickname field.
 */
package com.alroza.milsay.ui.activity

import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

/** 完善信息页面昵称更新回调 */
class PerfectUserInfoNicknameCallback(private val perfectUserInfoActivity: PerfectUserInfoActivity) :
    ApiObserver<JsonObject>() {

    override fun onStart() {
        perfectUserInfoActivity.showDialog()
    }

    override fun onSuccess(result: JsonObject) {
        // If the activity is already finishing, neither callback dismisses the dialog.
        if (!perfectUserInfoActivity.isFinishing) {
            perfectUserInfoActivity.dismissDialog()
            if (result.has("nickname")) {
                val nickname = result.get("nickname").asString
                perfectUserInfoActivity.binding.nicknameInput.setText(nickname)
            }
        }
    }

    override fun onException(exception: ApiException) {
        if (perfectUserInfoActivity.isFinishing) return
        perfectUserInfoActivity.dismissDialog()
    }
}
