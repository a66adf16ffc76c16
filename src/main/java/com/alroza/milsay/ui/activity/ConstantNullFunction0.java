/*
 * A no-argument Kotlin function that returns null from invoke; its constructor ignores the int it
 * receives.
 */
package com.alroza.milsay.ui.activity;

import kotlin.jvm.functions.Function0;

public final class ConstantNullFunction0 implements Function0<kotlin.Unit> {

    public ConstantNullFunction0(int i) {
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        return null;
    }
}
