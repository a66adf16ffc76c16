package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.TextView
import app.ui.callback.ConfirmAction
import app.click.ClickDispatcher as DialogClickListener
import com.alroza.milsay.R

/**
 * The no-arg constructor lets the fragment be recreated by the system. After recreation,
 * benefitCount goes back to 0 and onConfirm to null, because the secondary constructor's values
 * are not saved, so the recreated dialog closes.
 */
class NewUserBenefitsDialog() : NewBaseFragmentDialog() {
    private var benefitCount: Int = 0
    var onConfirm: (() -> Unit)? = null
    constructor(benefitCount: Int, onConfirm: ConfirmAction) : this() {
        this.benefitCount = benefitCount
        this.onConfirm = { onConfirm.invoke() }
    }
    override fun getLayoutId(): Int {
        return R.layout.new_user_benefits_dialog
    }

    override fun initView(view: View) {
        // Not cancelable, so it can only be closed through the take button's action.
        setCancelable(false)
        if (onConfirm == null) return dismissAllowingStateLoss()
        // Both strings are format patterns that take the count as their argument.
        view.findViewById<TextView>(R.id.benefits_count).text =
            getString(R.string.new_user_benefits_title).format(benefitCount)
        view.findViewById<TextView>(R.id.benefits_count_desc).text =
            getString(R.string.new_user_benefits_desc).format(benefitCount)

        //领取福利
        view.findViewById<TextView>(R.id.benefits_take).setOnClickListener(
            DialogClickListener(
                17, this
            )
        )

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
