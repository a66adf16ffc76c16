/*
 * Click listener that closes the given dialog and then calls onConfirm, so the dialog is already
 * dismissed when the confirm callback runs, whatever mode was passed.
 */
package app.helper

import android.app.Dialog
import android.view.View
import app.callback.ConfirmDialogListener

/**
 * 关闭 dialog 并回调确认的点击监听器
 */
class ConfirmClickListener(private val dialog: Dialog, private val listener: ConfirmDialogListener, private val  mode: Int):
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                listener.onConfirm()
            }

            else -> {
                dialog.dismiss()
                listener.onConfirm()
            }

        }
    }
}
