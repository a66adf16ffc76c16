/*
 * Records a chosen pay type on the dialog, storing payType in pendingCount and name in label, then
 * moves the adapter's selection to position and redraws it.
 */
package com.alroza.milsay.ui.activity

import app.event.MessageListener

class PayTypeChangeListener(private val dialog: RenewRechargeDialog) : MessageListener {
    override fun onItemSelected(payType: Int, position: Int, name: String) {
        dialog.pendingCount = payType
        dialog.label = name
        val adapter = dialog.adapter
        if (adapter != null) {
            adapter.selectedIndex = position
        }
        adapter?.notifyDataSetChanged()
    }
}
