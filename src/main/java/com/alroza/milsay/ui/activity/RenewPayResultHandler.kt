/*
 * Receives the pay-notes result. Code 0 dismisses the dialog and, unless the dialog is finishing,
 * puts the entity's item list into the adapter's payItems. Code -1 only dismisses. Any other code
 * leaves the dialog showing.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.PayNoteEntity

class RenewPayResultHandler(private val dialog: RenewRechargeDialog) : Function2<Int, PayNoteEntity?, Unit> {
    override fun invoke(code: Int, entity: PayNoteEntity?) {
        when (code) {
            0 -> {
                dialog.dismissDialog()
                if (!dialog.isFinishing) {
                    if (entity != null) {
                        val itemList = entity.item
                        if (itemList != null) {
                            val adapter = dialog.adapter
                            if (adapter != null) {
                                adapter.payItems = itemList
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

            -1 -> {
                dialog.dismissDialog()
            }
        }
    }
}
