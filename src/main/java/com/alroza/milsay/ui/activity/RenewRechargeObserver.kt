/*
 * Fetches the payment methods, fills the adapter and preselects the first method the same way
 * PayTypeChangeListener records a choice. It then chains a pay-notes request, bound to the dialog
 * through RxActivityTransformer, whose result goes to RenewPayResultHandler. Errors dismiss the
 * dialog and toast the message unless the dialog is finishing.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.PaymentResp
import app.network.ApiException
import app.network.ApiObserver
import app.network.ApiClient
import app.network.RxActivityTransformer
import app.net.callback.PayNoteCallback

class RenewRechargeObserver(private val dialog: RenewRechargeDialog) : ApiObserver<PaymentResp>() {
    override fun onException(e: ApiException) {
        dialog.dismissDialog()
        if (dialog.isFinishing) {
            return
        }
        dialog.showToast(e.message)
    }

    override fun onStart() {
        dialog.showDialog()
    }

    override fun onSuccess(response: PaymentResp) {
        val paymentResp = response
        dialog.dismissDialog()
        if (dialog.isFinishing) {
            return
        }
        if (paymentResp.items != null) {
            val paymentItemList = paymentResp.items!!
            val adapter = dialog.adapter
            if (adapter != null) {
                adapter.payments = paymentItemList
                adapter.notifyDataSetChanged()
            }
            // An empty list still replaces the adapter's payments but skips the preselection and
            // the pay-notes request.
            if (paymentItemList.size > 0) {
                dialog.pendingCount = paymentItemList[0].payType
                dialog.label = paymentItemList[0].name
                val handler = RenewPayResultHandler(dialog)
                ApiClient(null)
                    .service
                    .getPayNotes()
                    .compose(RxActivityTransformer(dialog))
                    .subscribe(
                        PayNoteCallback(handler)
                    )
            }
        }
    }
}
