/*
 * Shows a dialog that cannot be dismissed by back press or an outside tap, so it closes only
 * through its buttons. The cancel image goes to ClickDispatcher with code 20 and the confirm text
 * to ClickDispatchListener with code 22, both receiving this dialog.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.ClickDispatchListener
import com.alroza.milsay.ui.activity.ClickDispatcher

class NewcomerBenefitsDialog : NewBaseFragmentDialog() {
    override fun getLayoutId(): Int {
        return R.layout.new_user_second_benefits_dialog
    }

    override fun initView(view: View) {
        setCancelable(false)
        val cancel = view.findViewById<ImageView>(R.id.cancel_dixin)
        val comfirm = view.findViewById<TextView>(R.id.confrim_dixin)
        cancel.setOnClickListener(ClickDispatcher(20, this))
        comfirm.setOnClickListener(ClickDispatchListener(22, this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
