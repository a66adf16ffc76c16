package app.helper;

import org.jetbrains.annotations.NotNull;

public final class LazySingletonF {
    @NotNull
    public static final kd.f_2<LazySingletonF> lazyInstance;

    static {
        kd.h_2 mode = kd.h_2.SYNCHRONIZED;
        lazyInstance = kd.g_2.b(LazyFactoryF.INSTANCE);
    }
}
