/*
 * Holds a synchronized kotlin.Lazy whose first value access builds the single LazySingletonP
 * through LazyFactoryP. Later accesses return that same instance.
 */
package app.helper;

import org.jetbrains.annotations.NotNull;

public final class LazySingletonP {
    @NotNull
    public static final kotlin.Lazy<LazySingletonP> lazyInstance;

    static {
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
        lazyInstance = kotlin.LazyKt.lazy(mode, LazyFactoryP.INSTANCE);
    }
}
