/*
 * A single callback carrying the channel, its position and a tag string.
 */
package listener

/** Told which pay channel was chosen in a recharge panel. */
interface MessageListener {
    fun onSelectionChanged(channel: Int, position: Int, tag: String)
}
