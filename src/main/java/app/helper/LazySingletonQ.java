/*
 * Holds a synchronized kotlin.Lazy whose first value access builds the single LazySingletonQ
 * through LazyFactoryQ. Later accesses return that same instance.
 */
package app.helper;

import org.jetbrains.annotations.NotNull;

public final class LazySingletonQ {
    @NotNull
    public static final kotlin.Lazy<LazySingletonQ> lazyInstance;

    static {
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
        lazyInstance = kotlin.LazyKt.lazy(mode, LazyFactoryQ.INSTANCE);
    }
}
