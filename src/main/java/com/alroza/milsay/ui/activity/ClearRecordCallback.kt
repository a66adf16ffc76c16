/*
 * Handles the reply to a clear-records request for ClearRecordActivity. A progress dialog is shown
 * when the request starts and dismissed on either outcome. Nothing else touches the screen once
 * the activity is finishing. On status 0 it clears local recent contacts, reloads record types and
 * posts a "clear_record_success" event. Status 1 shows the server message, and any other status
 * shows a fixed failure text.
 */
package com.alroza.milsay.ui.activity

import com.google.gson.JsonObject
import app.network.ApiException
import app.network.ApiObserver
import app.helper.LiveBusHelper

class ClearRecordCallback(
    private val clearRecordActivity: ClearRecordActivity
) : ApiObserver<Any>() {

    override fun onStart() {
        clearRecordActivity.showDialog()
    }

    override fun onException(exception: ApiException) {
        clearRecordActivity.dismissDialog()
        // The dialog is dismissed before this check, so it closes even when the activity is going
        // away.
        if (clearRecordActivity.isFinishing) {
            return
        }
        clearRecordActivity.showToast(exception.message)
    }

    override fun onSuccess(result: Any) {
        val json = result as JsonObject
        clearRecordActivity.dismissDialog()
        
        if (clearRecordActivity.isFinishing) {
            return
        }
        
        val status = json.get("status").asInt
        when (status) {
            0 -> {
                clearRecordActivity.showToast("清除成功")
                // The list is asserted non-null, so a null list throws here before the empty
                // check.
                val contacts = clearRecordActivity.recentContacts!!
                
                if (contacts.isNotEmpty()) {
                    ClearRecordActivity.deleteRecentContacts(clearRecordActivity.recentContacts)
                }
                
                clearRecordActivity.loadRecordTypes()
                LiveBusHelper.postString("clear_record_success", "clear_record_success")
            }
            1 -> {
                clearRecordActivity.showToast(json.get("message").asString)
            }
            else -> {
                clearRecordActivity.showToast("清除失败")
            }
        }
    }
}
