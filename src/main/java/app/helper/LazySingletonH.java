/*
 * Holds a synchronized kotlin.Lazy whose first value access builds the single LazySingletonH
 * through LazyFactoryH. Later accesses return that same instance.
 */
package app.helper;

import org.jetbrains.annotations.NotNull;

public final class LazySingletonH {
    @NotNull
    public static final kotlin.Lazy<LazySingletonH> lazyInstance;

    static {
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
        lazyInstance = kotlin.LazyKt.lazy(mode, LazyFactoryH.INSTANCE);
    }
}
