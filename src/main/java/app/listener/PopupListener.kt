/*
 * The argument is Unit, so the call carries no data beyond the choice itself.
 */
package app.listener

/** Told that an item of a popup was chosen; the popup is already dismissed. */
interface PopupListener {
    fun onSelected(result: Unit)
}
