/*
 * A Kotlin Function0 singleton that returns a new LazySingletonQ on each call. LazySingletonQ
 * hands it to a synchronized lazy, so it runs at most once.
 */
package app.helper;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LazyFactoryQ extends Lambda implements Function0 {
    public static final LazyFactoryQ INSTANCE = new LazyFactoryQ();

    public LazyFactoryQ() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final LazySingletonQ invoke() {
        return new LazySingletonQ();
    }
}
