/*
 * Holds a synchronized kotlin.Lazy whose first value access builds the single LazySingletonJ
 * through LazyFactoryJ. Later accesses return that same instance.
 */
package app.helper;

import org.jetbrains.annotations.NotNull;

public final class LazySingletonJ {
    @NotNull
    public static final kotlin.Lazy<LazySingletonJ> lazyInstance;

    static {
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
        lazyInstance = kotlin.LazyKt.lazy(mode, LazyFactoryJ.INSTANCE);
    }
}
