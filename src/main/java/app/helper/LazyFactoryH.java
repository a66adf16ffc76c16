/*
 * A Kotlin Function0 singleton that returns a new LazySingletonH on each call. LazySingletonH
 * hands it to a synchronized lazy, so it runs at most once.
 */
package app.helper;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class LazyFactoryH extends Lambda implements Function0 {
    public static final LazyFactoryH INSTANCE = new LazyFactoryH();

    public LazyFactoryH() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final LazySingletonH invoke() {
        return new LazySingletonH();
    }
}
