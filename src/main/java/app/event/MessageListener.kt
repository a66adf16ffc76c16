/*
 * Gets the chosen pay type, its row position and its display name.
 */
package app.event

/** Told which pay type was chosen in a renewal panel. */
interface MessageListener {
    fun onItemSelected(payType: Int, position: Int, name: String)
}
