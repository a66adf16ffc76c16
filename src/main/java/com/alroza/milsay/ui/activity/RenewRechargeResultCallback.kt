/*
 * Whatever status string arrives, the dialog gets RESULT_OK and then goes back through handleBack.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import kotlin.Unit

class RenewRechargeResultCallback(
    private val dialog: RenewRechargeDialog
) : (String) -> Unit {
    override fun invoke(status: String) {
        dialog.setResult(Activity.RESULT_OK)
        dialog.handleBack()
    }
}
