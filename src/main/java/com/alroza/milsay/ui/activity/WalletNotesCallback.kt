/*
 * Receives the pay-notes result as a status code and an optional PayNoteEntity. Code -1 only
 * closes the loading dialog. Code 0 also puts the entity's items into the activity's adapter when
 * the activity is live and both the items and the adapter exist. Any other code does nothing.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.PayNoteEntity
import kotlin.jvm.internal.Lambda

class WalletNotesCallback(val activity: WalletActivity) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(arg0: Any?, arg1: Any?) {
        val i = (arg0 as Number).toInt()
        val payNoteEntity = arg1 as PayNoteEntity?
        when (i) {
            -1 -> {
                activity.dismissDialog()
            }
            0 -> {
                activity.dismissDialog()
                if (activity.isFinishing || payNoteEntity == null) return
                val tips = payNoteEntity.item ?: return
                val walletAdapter = activity.adapter ?: return
                walletAdapter.payItems = tips
                walletAdapter.notifyDataSetChanged()
            }
        }
    }
}
