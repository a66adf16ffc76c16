/*
 * When a payment type is picked, passes its type and name to WalletPayCallback.buy and only then
 * dismisses the picker dialog.
 */
package app.helper

import android.app.Dialog
import app.adapter.PaymentAdapter2
import com.alroza.milsay.ui.activity.WalletPayCallback

class PayResultListener(private val payCallback: WalletPayCallback, private val dialog: Dialog) : PaymentAdapter2.PaymentPickListener {
    override fun onSelect(payType: Int, payName: String) {
        payCallback.buy(payType, payName)
        dialog.dismiss()
    }

}
