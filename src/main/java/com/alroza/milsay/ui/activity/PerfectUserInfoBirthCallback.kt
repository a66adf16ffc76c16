/*
 * Parses the user-info response with LoginParser, stores its birth object as the activity's person
 * and resets that object's gender to 0. A request error is shown as a toast.
 */
package com.alroza.milsay.ui.activity

import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.parser.LoginParser
import com.google.gson.JsonObject

/** 完善信息页面用户信息回调 */
class PerfectUserInfoBirthCallback(private val perfectUserInfoActivity: PerfectUserInfoActivity) :
    ApiObserver<JsonObject>() {

    override fun onStart() {}

    override fun onSuccess(result: JsonObject) {
        // Both callbacks return early once the activity is finishing, so a late response never
        // touches its state.
        if (!perfectUserInfoActivity.isFinishing) {
            val loginResp = LoginParser().parse(result.toString())
            if (loginResp != null) {
                val birth = loginResp.birth
                perfectUserInfoActivity.person = birth
                birth.setGender(0)
            }
        }
    }

    override fun onException(exception: ApiException) {
        if (perfectUserInfoActivity.isFinishing) return
        perfectUserInfoActivity.showToast(exception.message)
    }
}
