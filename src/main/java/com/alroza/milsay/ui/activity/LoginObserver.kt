/*
 * Relays login API results to the activity. A progress dialog opens on start; on either outcome it
 * closes and the result is posted to the activity's handler, what 2 with the error message and
 * what 3 with the JSON. Results that arrive while the activity is finishing are dropped.
 */
package com.alroza.milsay.ui.activity

import com.google.gson.JsonObject
import app.network.ApiException
import app.network.ApiObserver

class LoginObserver(private val activity: LoginActivity): ApiObserver<JsonObject>() {
    override fun onException(e: ApiException) {
        if (activity.isFinishing){
            return
        }
        activity.dismissDialog()
        val message=activity.handler?.obtainMessage(2,e.message)
        message!!.sendToTarget()
    }

    override fun onStart() {
        activity.showDialog()
    }

    override fun onSuccess(response: JsonObject) {
        if (activity.isFinishing){
            return
        }
        activity.dismissDialog()
        val message=activity.handler?.obtainMessage(3,response)
        message!!.sendToTarget()
    }

}
