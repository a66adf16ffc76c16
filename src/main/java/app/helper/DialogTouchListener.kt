/*
 * On any touch, clears FLAG_NOT_FOCUSABLE from the dialog's window, when it has one, so the dialog
 * can take input focus.
 */
package app.helper

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

/**
 * 触摸时清除 FLAG_NOT_FOCUSABLE，使 Dialog 可以获取焦点
 */
class DialogTouchListener(private val dialog: Dialog) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val window = dialog.window
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        // Returning false leaves the event unconsumed.
        return false
    }
}
