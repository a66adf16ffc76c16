/*
 * A Kotlin Function0 singleton that returns a new LazySingletonF on each call. LazySingletonF
 * hands it to a synchronized lazy, so it runs at most once.
 */
package app.helper;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LazyFactoryF extends Lambda implements Function0 {
    public static final LazyFactoryF INSTANCE = new LazyFactoryF();

    public LazyFactoryF() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final LazySingletonF invoke() {
        return new LazySingletonF();
    }
}
