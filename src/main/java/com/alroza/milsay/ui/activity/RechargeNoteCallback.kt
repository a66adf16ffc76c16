/*
 * Receives the pay-note load result for RechargeChatDialog as a (status, entity) function. Status
 * 0 dismisses the dialog's progress and, unless finishing or entity is null, puts entity.item into
 * the adapter's notes and refreshes the list. Status -1 only dismisses, and other statuses do
 * nothing.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.PayNoteEntity

class RechargeNoteCallback(

    private val rechargeChatDialog: RechargeChatDialog

) : Function2<Int, PayNoteEntity?, Unit> {

    override fun invoke(status: Int, entity: PayNoteEntity?) {

        when (status) {

            0 -> {

                rechargeChatDialog.dismissDialog()

                if (rechargeChatDialog.isFinishing || entity == null) return

                entity.item?.let { items ->

                    rechargeChatDialog.adapter?.run {

                        notes = items

                        notifyDataSetChanged()

                    }

                }

            }

            -1 -> {

                rechargeChatDialog.dismissDialog()

            }

        }

    }

}
