/*
 * get returns the single Channel for a key, creating it on first use, and each channel keeps its
 * own registrations. post routes delivery to the main looper, and deliver walks the registrations,
 * skipping owners that are not yet created. observe hooks the owner's lifecycle so that its
 * registration leaves at ON_DESTROY.
 */
package app.bus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's in-process event bus: one channel per key, whatever type it is asked for under.
 * Values are delivered on the main thread, in the order posted, to the observers registered at
 * that moment (a late observer does not get earlier values). An observer bound to a lifecycle
 * owner receives while the owner is at least CREATED and is removed when it is destroyed; a
 * forever observer stays until it is removed.
 */
object LiveEventBus {
    private val channels = HashMap<String, Channel<*>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Synchronized so that two threads asking for a new key at once get the same channel. clazz is
     * not part of the key and the cast is unchecked, so a value of an unexpected type reaches
     * observers as is.
     */
    @JvmStatic
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> get(clazz: Class<out T>, key: String): Channel<T> =
        channels.getOrPut(key) { Channel<Any?>() } as Channel<T>

    class Channel<T> internal constructor() {
        // Copy-on-write lets observers be added or removed, even from inside onEvent, while
        // deliver iterates. The loop sees the list as it was when delivery began.
        private val observers = CopyOnWriteArrayList<Registration>()

        private class Registration(val observer: EventObserver, val owner: LifecycleOwner?)

        fun observe(owner: LifecycleOwner, observer: EventObserver) {
            // A destroyed owner never sends ON_DESTROY again, so a registration made now would
            // never be removed.
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
            val registration = Registration(observer, owner)
            observers.add(registration)
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        observers.remove(registration)
                        // Detaching the lifecycle observer as well leaves nothing of this
                        // registration behind.
                        source.lifecycle.removeObserver(this)
                    }
                }
            })
        }

        fun observeForever(observer: EventObserver) {
            observers.add(Registration(observer, null))
        }

        fun removeObserver(observer: EventObserver) {
            // Compares by identity and drops every registration of that observer, whether
            // owner-bound or forever.
            observers.removeAll { it.observer === observer }
        }

        fun post(value: T) {
            val event = BusEvent(value)
            // On the main thread, observers run before post returns; from any other thread the
            // value waits its turn in the main queue.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(event)
            } else {
                mainHandler.post { deliver(event) }
            }
        }

        private fun deliver(event: BusEvent) {
            for (registration in observers) {
                val owner = registration.owner
                // The state is read at delivery, not at post time. An owner still INITIALIZED is
                // skipped, as is one that reached DESTROYED before its removal ran.
                if (owner == null || owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    registration.observer.onEvent(event.value)
                }
            }
        }
    }
}
