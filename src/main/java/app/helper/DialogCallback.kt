/*
 * One method, with no arguments and no result.
 */
package app.helper

/** Told that the loading dialog's confirm action ran; the dialog is already dismissed. */
interface DialogCallback {
    fun onConfirm()
}
