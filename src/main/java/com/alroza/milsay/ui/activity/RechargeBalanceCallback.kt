/*
 * Processes the balance fetched for the chat-extension dialog. It computes (5 - freeTime) * price
 * - balance and writes that value to selectedIndex and the labels. It then closes the dialog with
 * RESULT_OK when the balance covers the full cost. Exceptions only dismiss the progress dialog.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import android.content.Intent
import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject
import java.math.BigDecimal

/**
 * 续时面板拉取余额的请求回调：按 (5 - freeTime) * price - 余额 算出差额，更新 selectedIndex / remainingText /
 * selectedText / balanceText，余额足够时以 RESULT_OK 关闭面板。
 */
class RechargeBalanceCallback(private val dialog: RechargeChatDialog) : ApiObserver<JsonObject>() {
    override fun onStart() {
        dialog.showDialog()
    }

    override fun onException(e: ApiException) {
        dialog.dismissDialog()
    }

    override fun onSuccess(response: JsonObject) {
        dialog.dismissDialog()
        // A finishing dialog, or a response with no balance, stops here after the progress dialog
        // is dismissed.
        if (dialog.isFinishing || !response.has("balance")) return

        // The balance is truncated to a whole number, so "12.9" counts as 12 here.
        val balanceBig = BigDecimal(response.get("balance").asString).toBigInteger()
        // Example: freeTime 2, price 10 and balance 12 give (5 - 2) * 10 - 12 = 18; any balance
        // above 30 makes the value negative.
        val max = BigDecimal(5)
            .subtract(BigDecimal(dialog.freeTime))
            .multiply(BigDecimal(dialog.price))
            .subtract(BigDecimal(balanceBig))
            .toInt()
        dialog.selectedIndex = max

        dialog.binding.apply {
            remainingText.text = max.toString()
            selectedText.text = dialog.selectedIndex.toString()
            balanceText.text = BigDecimal(response.get("balance").asString).toBigInteger().toString()
        }

        // 余额不少于 (5 - freeTime) * price 时，以 ok 结果关闭面板
        val available = BigDecimal(5)
            .subtract(BigDecimal(dialog.freeTime))
            .multiply(BigDecimal(dialog.price))
            .toDouble()
        // This check uses the untruncated balance as a double, so a balance of 30.0 against a cost
        // of 30 closes the dialog with type 0.
        if (response.get("balance").asDouble >= available) {
            val intent = Intent()
            intent.putExtra("type", 0)
            dialog.setResult(Activity.RESULT_OK, intent)
            dialog.finish()
        }
    }
}
