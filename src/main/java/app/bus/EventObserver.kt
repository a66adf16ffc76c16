/*
 * A fun interface, so a lambda can serve as a channel observer.
 */
package app.bus

/** Receives the values posted on a LiveEventBus channel. */
fun interface EventObserver {
    fun onEvent(o: Any?)
}
