package com.alroza.milsay.ui.activity

import app.helper.PayCallback

/**
 * 钱包支付回调：用户选择完支付方式后，同步给 Activity 两个关键值后触发支付流程
 */
class WalletPayCallback(private val activity: WalletActivity) : PayCallback {
    /**
     * 选中值 / 支付方式同步给 Activity，然后触发支付
     * @param amount 选中的值
     * @param payName 选中的支付方式名称
     */
    override fun buy(amount: Int, payName: String) {
        // Both values are stored before startPayment so that payment reads the new selection.
        activity.amount = amount
        activity.pendingText = payName
        activity.startPayment()
    }
}
