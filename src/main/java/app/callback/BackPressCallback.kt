/*
 * Has one method, onBack, which takes nothing and returns nothing.
 */
package app.callback

/** Told when the user leaves a dialog's flow by its back action. */
interface BackPressCallback {
    fun onBack()
}
