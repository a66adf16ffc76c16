/*
 * One callback per transition, so implementers can track whether the panel is open.
 */
package listener

/** Told when the chat input panel opens or closes. */
interface BackPressCallback {
    fun onPanelOpened()
    fun onPanelClosed()
}
