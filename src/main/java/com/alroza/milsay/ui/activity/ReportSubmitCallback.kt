/*
 * Finishes the report screen on any successful response and shows a success toast only when status
 * is 0. On an exception, the screen stays open and nothing is shown.
 */
package com.alroza.milsay.ui.activity

import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

/** 举报提交回调 */
class ReportSubmitCallback(private val reportActivity: ReportActivity) : ApiObserver<JsonObject>() {

    override fun onStart() {}

    override fun onSuccess(result: JsonObject) {
        val status = result.get("status").asInt
        if (status == 0) {
            reportActivity.showToast("举报成功")
        }
        reportActivity.finish()
    }

    override fun onException(exception: ApiException) {}
}
