/*
 * Shows the amount of the first wallet record in WalletActivity, and shows errors as toasts unless
 * the activity is finishing.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.RecordListEntity
import app.network.ApiException
import app.network.ApiObserver

class WalletRecordCallback(
    private val walletActivity: WalletActivity
) : ApiObserver<Any>() {

    override fun onStart() {}

    override fun onException(exception: ApiException) {
        if (walletActivity.isFinishing) return
        walletActivity.showToast(exception.message)
    }

    override fun onSuccess(result: Any) {
        val bean = result as RecordListEntity
        if (walletActivity.isFinishing) return

        val orders = bean.records
        // A null or empty record list leaves the amount text unchanged.
        if (orders.isNullOrEmpty()) return

        // The first character is dropped, e.g. "A12" becomes "12"; an empty amount throws here.
        val amount = orders[0].amount.substring(1)
        walletActivity.binding.amountText.text = amount
    }
}
