/*
 * Holds a synchronized kotlin.Lazy whose first value access builds the single LazySingletonF
 * through LazyFactoryF. Later accesses return that same instance.
 */
package app.helper;

import org.jetbrains.annotations.NotNull;

public final class LazySingletonF {
    @NotNull
    public static final kotlin.Lazy<LazySingletonF> lazyInstance;

    static {
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
        lazyInstance = kotlin.LazyKt.lazy(mode, LazyFactoryF.INSTANCE);
    }
}
