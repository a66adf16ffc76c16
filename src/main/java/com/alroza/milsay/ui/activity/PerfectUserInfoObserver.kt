/*
 * Handles the profile-completion request, showing a progress dialog while it runs and ignoring
 * results once the activity is finishing.
 */
package com.alroza.milsay.ui.activity

import com.google.gson.JsonObject
import app.network.ApiException
import app.network.ApiObserver

class PerfectUserInfoObserver(private val activity: PerfectUserInfoActivity): ApiObserver<JsonObject>() {
    override fun onException(e: ApiException) {
        if (activity.isFinishing){
            return
        }
        activity.dismissDialog()
        activity.showToast(e.message)
    }

    override fun onStart() {
        activity.showDialog()
    }

    override fun onSuccess(response: JsonObject) {
        if (activity.isFinishing){
            return
        }
        activity.dismissDialog()
        // Status 1 moves on to the photo upload; any other status shows msg when present and is
        // otherwise silent.
        if (response["status"].asInt==1){
            activity.uploadPhoto()
        }else{
            if (response.has("msg")){
                activity.showToast(response["msg"].asString)
            }
        }
    }


}
