/*
 * One callback per button; neither takes arguments.
 */
package app.callback

/** The confirm and cancel buttons of a yes/no dialog. */
interface ConfirmDialogListener {
    fun onConfirm()
    fun onCancel()
}
