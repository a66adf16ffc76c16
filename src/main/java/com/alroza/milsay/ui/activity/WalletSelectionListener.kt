/*
 * Mirrors a payment-method choice into the wallet activity, storing payType in amount and name in
 * pendingText, then redraws the adapter with position as the selected row.
 */
package com.alroza.milsay.ui.activity

import listener.MessageListener

/**
 * 钱包面板上 MessageListener 接口的实现：选中后把支付类型和名称同步给 Activity，并刷新适配器选中态。
 */
class WalletSelectionListener(private val activity: WalletActivity) : MessageListener {
    override fun onSelectionChanged(payType: Int, position: Int, name: String) {
        activity.amount = payType
        activity.pendingText = name
        activity.adapter?.apply {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }
}
