/*
 * A Kotlin Function0 singleton that returns a new LazySingletonP on each call. LazySingletonP
 * hands it to a synchronized lazy, so it runs at most once.
 */
package app.helper;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LazyFactoryP extends Lambda implements Function0 {
    public static final LazyFactoryP INSTANCE = new LazyFactoryP();

    public LazyFactoryP() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final LazySingletonP invoke() {
        return new LazySingletonP();
    }
}
