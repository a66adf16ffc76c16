package app.helper;

import kotlin.jvm.functions.Function0;

public final class LazyFactoryH extends xd.j_2 implements Function0 {
    public static final LazyFactoryH INSTANCE = new LazyFactoryH();

    public LazyFactoryH() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final LazySingletonH invoke() {
        return new LazySingletonH();
    }
}
