/*
 * Loads the master's avatar into the evaluation screen when the order reply arrives. The progress
 * dialog is shown during the call, and any error is shown in a toast.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.MasterOrderResp
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper
import app.helper.ToastHelper
import app.network.ApiException
import app.network.ApiObserver

class MasterServiceOrderCallback(
    private val activity: MasterServiceEvaluationActivity,
) : ApiObserver<Any>() {
    override fun onException(e: ApiException) {
        activity.dismissDialog()
        ToastHelper(activity, e.message).show()
    }

    override fun onStart() {
        activity.showDialog()
    }

    override fun onSuccess(o: Any) {
        val r = o as MasterOrderResp
        activity.dismissDialog()
        val avatar = r.master?.avatar
        activity.binding?.apply {
            // Glide starts only while the activity passes ActivityCompatHelper's check, so a reply
            // that arrives after the screen is gone loads nothing. A null binding also skips the
            // load.
            if (ActivityCompatHelper.assertValidRequest(activity)) {
                Glide.with(activity)
                    .load(avatar)
                    .into(avatarImage)
            }
        }
    }
}
