package app.helper;

import kotlin.jvm.functions.Function0;

public final class LazyFactoryP extends xd.j_2 implements Function0 {
    public static final LazyFactoryP INSTANCE = new LazyFactoryP();

    public LazyFactoryP() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final LazySingletonP invoke() {
        return new LazySingletonP();
    }
}
