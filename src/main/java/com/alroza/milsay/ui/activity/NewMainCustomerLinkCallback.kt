/*
 * Once the API returns a non-empty customer_url and the activity is not finishing, this reveals
 * the subtitle and wires its click to ClickDispatcher2 with mode 0 and the result. The start and
 * failure callbacks leave the subtitle unchanged.
 */
package com.alroza.milsay.ui.activity

import android.view.View
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.SimpleResult

/** 客服链接回调 */
class NewMainCustomerLinkCallback(private val newMainActivity: NewMainActivity) : ApiObserver<SimpleResult>() {

    override fun onStart() {}

    override fun onSuccess(simpleResult: SimpleResult) {
        if (!newMainActivity.isFinishing && simpleResult.customer_url.length > 0) {
            newMainActivity.binding.subtitleText.visibility = View.VISIBLE
            newMainActivity.binding.subtitleText
                .setOnClickListener(ClickDispatcher2(newMainActivity, 0, simpleResult))
        }
    }

    override fun onException(exception: ApiException) {}
}
