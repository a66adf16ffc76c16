package app.helper;

import org.jetbrains.annotations.NotNull;

public final class LazySingletonQ {
    @NotNull
    public static final kd.f_2<LazySingletonQ> lazyInstance;

    static {
        kd.h_2 mode = kd.h_2.SYNCHRONIZED;
        lazyInstance = kd.g_2.b(LazyFactoryQ.INSTANCE);
    }
}
