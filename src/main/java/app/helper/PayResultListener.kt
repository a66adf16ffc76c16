package app.helper

import android.app.Dialog
import app.adapter.PayTypeAdapter
import com.alroza.milsay.ui.activity.WalletPayCallback

/**
 * Forwards the chosen pay type, then dismisses the dialog so it cannot be selected twice.
 */
class PayResultListener(private val payCallback: WalletPayCallback, private val dialog: Dialog) : PayTypeAdapter.OnPayTypeClickListener {
    override fun onPayTypeClick(payType: Int, payName: String) {
        payCallback.onPayTypeSelected(payType, payName)
        dialog.dismiss()
    }

}
