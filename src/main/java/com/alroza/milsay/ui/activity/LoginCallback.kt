/*
 * Forwards login API results to LoginActivity's handler as messages. A failure sends what 2 with
 * the error text and also shows a toast. A success sends what 5 with the SimpleResult. Both paths
 * stop early when the activity is finishing.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.SimpleResult
import app.helper.ToastHelper
import app.network.ApiException
import app.network.ApiObserver

class LoginCallback(val activity: LoginActivity) : ApiObserver<Any>() {
    override fun onStart() {
    }

    override fun onException(exception: ApiException) {
        if (activity.isFinishing) return
        ToastHelper(activity, exception.message).show()
        val handler = activity.handler
        val message = handler?.obtainMessage(2, exception.message)
        message!!.sendToTarget()
    }

    override fun onSuccess(result: Any) {
        val simpleResult = result as SimpleResult
        if (activity.isFinishing) return
        val handler = activity.handler
        val message = handler?.obtainMessage(5, simpleResult)
        message!!.sendToTarget()
    }
}
