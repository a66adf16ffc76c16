/*
 * Click listener that dismisses the given dialog on every click; each mode value leads to the same
 * dismiss.
 */
package app.helper

import android.app.Dialog
import android.view.View

/**
 * 点击后关闭 dialog 的监听器
 */
class DismissClickListener(private val dialog: Dialog, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
