/*
 * A raw no-argument Kotlin function whose invoke always returns null.
 */
package com.alroza.milsay.ui.activity;

import kotlin.jvm.functions.Function0;

public final class NullResultFunction0 implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return null;
    }
}
