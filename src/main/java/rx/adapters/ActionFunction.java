/*
 * Joins ForwardingSubscriber with a one-argument Kotlin function from T to V, and adds a
 * no-argument execute method.
 */
package rx.adapters;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ActionFunction<T, V> extends ForwardingSubscriber<V>, Function1<T, V> {
    @NotNull
    void execute();
}
