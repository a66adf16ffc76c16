/*
 * Handles the reply to saving the profile in PerfectUserInfoActivity. On error, code 432 also
 * edits the "milsay_token" preference, 406 goes to the minor notice, and others show a toast. On
 * success the activity's person is saved locally, and type picks the exit. Type 0 marks login and
 * opens MainActivity in a cleared task; any other type returns RESULT_OK to the caller.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import app.network.ApiException
import app.network.ApiObserver
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.helper.AccountLogoutHelper
import app.helper.AppInitializer
import app.helper.LiveBusHelper
import app.helper.ToastHelper

class PerfectUserInfoCallback(
    private val perfectUserInfoActivity: PerfectUserInfoActivity
) : ApiObserver<Any>() {

    override fun onStart() {
        perfectUserInfoActivity.showDialog()
    }

    override fun onException(exception: ApiException) {
        // When the activity is finishing the dialog is left as is, unlike the success path below,
        // which also returns before dismissing.
        if (perfectUserInfoActivity.isFinishing) return
        
        perfectUserInfoActivity.dismissDialog()
        when (exception.code) {
            432 -> {
                PreferenceStore.edit("milsay_token").apply()
                ToastHelper(perfectUserInfoActivity, exception.message).show()
            }
            406 -> {
                AccountLogoutHelper.showMinorNotice(perfectUserInfoActivity, exception.message)
            }
            else -> {
                perfectUserInfoActivity.showToast(exception.message)
            }
        }
    }

    override fun onSuccess(result: Any) {
        // The cast only asserts the reply is a JsonObject; another type throws ClassCastException
        // before any state is saved.
        result as JsonObject
        
        if (perfectUserInfoActivity.isFinishing) return
        
        perfectUserInfoActivity.dismissDialog()
        UserPrefs.savePerson(perfectUserInfoActivity.person)
        AppInitializer.savePersonInfo(perfectUserInfoActivity.person, UserPrefs.getUserAccountInfo())
        
        if (perfectUserInfoActivity.type == 0) {
            PreferenceStore.getInstance().putBoolean("is_login", true)
            LiveBusHelper.postString("login_success", "login_success")
            
            val intent = Intent()
            intent.setClass(perfectUserInfoActivity, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the activities already in the task, so Back from
            // MainActivity cannot return to this screen or the login flow.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or 
                          Intent.FLAG_ACTIVITY_CLEAR_TASK)
            perfectUserInfoActivity.startActivity(intent)
            perfectUserInfoActivity.finish()
        } else {
            perfectUserInfoActivity.setResult(Activity.RESULT_OK)
            perfectUserInfoActivity.finish()
        }
    }
}
