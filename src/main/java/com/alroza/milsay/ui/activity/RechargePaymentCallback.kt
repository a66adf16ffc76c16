/*
 * Loads the payment-method list into the recharge dialog's adapter and presets retryCount and
 * sourceTag from the first item. It then starts a pay-notes request, whose result passes through
 * PayNoteCallback to a RechargeNoteCallback for the same dialog.
 */
package com.alroza.milsay.ui.activity

import app.net.callback.PayNoteCallback
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer
import com.alroza.milsay.bean.PaymentResp

/**
 * 支付方式列表请求完成后的回调，把列表设置给适配器并默认选中首条，然后拉取 Note，结果交给 RechargeNoteCallback。
 */
class RechargePaymentCallback(private val dialog: RechargeChatDialog) : ApiObserver<PaymentResp>() {
    override fun onStart() {
        dialog.showDialog()
    }

    override fun onException(e: ApiException) {
        dialog.dismissDialog()
        // The error is toasted only while the dialog is not finishing.
        if (dialog.isFinishing) return
        dialog.showToast(e.message)
    }

    override fun onSuccess(response: PaymentResp) {
        dialog.dismissDialog()
        // A finishing dialog or null items end here; an empty list still reaches the adapter but
        // requests no notes.
        if (dialog.isFinishing || response.items == null) return

        val list = response.items ?: return
        dialog.adapter?.apply {
            items = list
            notifyDataSetChanged()
        }

        // 默认选中第一个支付方式：取出 payType + name 初值
        if (list.size > 0) {
            dialog.retryCount = list[0].payType
            dialog.sourceTag = list[0].name
            // 紧接着触发 Note 拉取
            val noteCb = RechargeNoteCallback(dialog)
            ApiClient(null).api
                .getPayNotes()
                .compose(RxActivityTransformer(dialog))
                .subscribe(PayNoteCallback(noteCb))
        }
    }
}
