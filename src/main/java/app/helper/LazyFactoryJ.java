/*
 * A Kotlin Function0 singleton that returns a new LazySingletonJ on each call. LazySingletonJ
 * hands it to a synchronized lazy, so it runs at most once.
 */
package app.helper;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LazyFactoryJ extends Lambda implements Function0 {
    public static final LazyFactoryJ INSTANCE = new LazyFactoryJ();

    public LazyFactoryJ() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final LazySingletonJ invoke() {
        return new LazySingletonJ();
    }
}
