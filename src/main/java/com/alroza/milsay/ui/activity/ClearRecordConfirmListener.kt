/*
 * The confirm dialog's ok starts the clear request, and ClearRecordCallback handles the reply.
 */
package com.alroza.milsay.ui.activity

import app.callback.ConfirmDialogListener
import app.network.ApiClient
import app.network.RxActivityTransformer
import com.alroza.milsay.bean.RecordRequestBody

/** The clear-records confirm dialog: ok sends the chosen record types to be cleared. */
class ClearRecordConfirmListener(private val activity: ClearRecordActivity) : ConfirmDialogListener {
    override fun onConfirm() {
        // pendingIds is read at the moment ok is tapped, not when the dialog was built. The
        // request is composed with RxActivityTransformer bound to the same activity.
        ApiClient(null).api.xinyuRecordList(RecordRequestBody(activity.pendingIds))
            .compose(RxActivityTransformer(activity))
            .subscribe(ClearRecordCallback(activity))
    }

    override fun onCancel() {}
}
