/*
 * Marker interface that extends Invokable of V and declares nothing of its own.
 */
package rx.adapters;

public interface ForwardingSubscriber<V> extends Invokable<V> {
}
