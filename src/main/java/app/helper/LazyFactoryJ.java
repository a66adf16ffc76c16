package app.helper;

import kotlin.jvm.functions.Function0;

public final class LazyFactoryJ extends xd.j_2 implements Function0 {
    public static final LazyFactoryJ INSTANCE = new LazyFactoryJ();

    public LazyFactoryJ() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final LazySingletonJ invoke() {
        return new LazySingletonJ();
    }
}
