/*
 * A plain Dialog subclass, open for extension, whose nested listener bridges ChoiceDialog's button
 * callback to onConfirm.
 */
package app.dialog

import android.app.Dialog
import android.content.Context

/** A dialog that asks the user to confirm; its listeners are handed to the alert dialogs. */
open class ConfirmDialog(context: Context) : Dialog(context) {

    /** Told which button confirmed; a ChoiceDialog button click arrives as onConfirm(tag). */
    interface DialogConfirmListener : ChoiceDialog.DialogConfirmListener {
        fun onConfirm(i: Int)

        /**
         * Implementers write only onConfirm.
         */
        override fun onClick(clickedButtonTag: Int) = onConfirm(clickedButtonTag)
    }
}
