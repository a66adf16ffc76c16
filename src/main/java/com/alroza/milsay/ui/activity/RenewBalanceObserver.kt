/*
 * Compares the server's balance with the amount stored on the dialog. A stored amount of 0 or less
 * is replaced by the balance as a baseline. After that, a balance strictly above the baseline
 * closes the dialog with result -1 and the selected tab as the index extra.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject

class RenewBalanceObserver(private val dialog: RenewRechargeDialog) : ApiObserver<JsonObject>() {
    override fun onException(e: ApiException) {
        dialog.dismissDialog()
    }

    override fun onStart() {
        dialog.showDialog()
    }

    override fun onSuccess(response: JsonObject) {
        val json = response
        dialog.dismissDialog()
        if (dialog.isFinishing) {
            return
        }
        if (json.has("balance")) {
            // For example, a stored 50.0 and a reported 80.0 close the dialog, while 50.0 again
            // does nothing. A baseline of 0.0 is stored again on the next response.
            if (dialog.amount > 0.0) {
                if (json.get("balance").asDouble > dialog.amount) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("index", dialog.selectedTab)
                    dialog.setResult(-1, resultIntent)
                    dialog.handleBack()
                }
            } else {
                dialog.amount = json.get("balance").asDouble
            }
        }
    }
}
