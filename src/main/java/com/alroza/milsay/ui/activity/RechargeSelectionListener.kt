/*
 * Mirrors a payment-channel choice into the recharge dialog, storing channel in retryCount and tag
 * in sourceTag, then redraws the adapter with position as the selected row.
 */
package com.alroza.milsay.ui.activity

import listener.MessageListener

/**
 * 续时支付面板上 MessageListener 接口的实现：选中后把通道 id + tag 同步给面板，并刷新适配器选中态。
 */
class RechargeSelectionListener(private val dialog: RechargeChatDialog) : MessageListener {
    override fun onSelectionChanged(channel: Int, position: Int, tag: String) {
        dialog.retryCount = channel
        dialog.sourceTag = tag
        dialog.adapter?.apply {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }
}
