/*
 * Continues after login verification in LoginActivity, showing the dialog in onPrepare and
 * dismissing it on success. An unset birthday or a gender of -1 takes the registration path,
 * logged as "register". That path either fetches the first forum post (source_promote 1 with
 * jump-detail off) or opens profile completion. Otherwise the user is logged as "login", is_login
 * is set, login_success is posted, and MainActivity opens while the login screen finishes.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import com.alroza.milsay.bean.LoginResp
import com.umeng.analytics.MobclickAgent
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.helper.AccountLogoutHelper
import app.helper.ForumInterlocutionHelper
import app.helper.LiveBusHelper

class LoginVerifyListener(
    private val loginActivity: LoginActivity,
    private val loginResp: LoginResp?
) : AccountLogoutHelper.LoginCallback {

    override fun onPrepare() {
        loginActivity.showDialog()
    }

    override fun onSuccess() {
        loginActivity.dismissDialog()

        val preferences = PreferenceStore.getInstance()
        // loginResp is nullable in the constructor but asserted here, so a null response throws on
        // success.
        val promoteSource = loginResp!!.accountInfo.source_promote
        preferences.putInt(promoteSource, "channelNum")

        if (!loginResp.birth.isSetBirthday || loginResp.birth.gender == -1) {
            val analyticsMap = HashMap<String, String>()
            analyticsMap["login_type"] = "register"
            MobclickAgent.onEvent(loginActivity, "Phone_vertification_confirmed", analyticsMap)

            // Both conditions must hold to take the forum lookup; any other source_promote value,
            // or jump-detail enabled, opens profile completion.
            if (loginResp.accountInfo.source_promote == 1 && !UserPrefs.isJumpDetailEnabled) {
                val helperInstance = ForumInterlocutionHelper.instance.value
                
                helperInstance.fetchFirstPostId(
                    LoginQuestionHandler(loginActivity)
                )
            } else {
                loginActivity.openPerfectInfo()
            }
        } else {
            val analyticsMap = HashMap<String, String>()
            analyticsMap["login_type"] = "login"
            MobclickAgent.onEvent(loginActivity, "Phone_vertification_confirmed", analyticsMap)

            PreferenceStore.getInstance().putBoolean("is_login", true)
            LiveBusHelper.postString("login_success", "login_success")

            val intent = Intent()
            intent.setClass(loginActivity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            loginActivity.startActivity(intent)
            loginActivity.finish()
        }
    }
}
