/*
 * Wraps a JSON API call from the chat screen. The progress dialog shows on start and is dismissed
 * on either an exception or a success, and the response's integer status chooses between the two
 * given callbacks.
 */
package com.alroza.milsay.ui.activity

import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

/**
 * IM 聊天页请求回调：开始时显示 loading，结束时关闭；异常时提示错误信息，
 * 状态为成功（status == 0）时执行成功回调，否则执行失败回调。
 *
 * @property successCallback 业务返回成功时执行的回调
 * @property failureCallback 业务返回失败时执行的回调
 */
class ImChatRequestCallback(private val activity: ImChatActivity, private val successCallback: () -> Unit, private val failureCallback: () -> Unit) : ApiObserver<JsonObject>() {
    override fun onStart() {
        activity.showDialog()
    }

    override fun onException(e: ApiException) {
        activity.dismissDialog()
        activity.showToast(e.message)
    }

    override fun onSuccess(response: JsonObject) {
        activity.dismissDialog()
        // Only status 0 runs successCallback, and any other number, e.g. 1, runs failureCallback;
        // an exception runs neither.
        if (response.get("status").asInt == 0) {
            successCallback()
        } else {
            failureCallback()
        }
    }
}
