/*
 * A one-argument Kotlin function that, for kinds 0 and 1, casts its argument to Integer, so a
 * non-Integer value throws ClassCastException, and returns null; other kinds return null without a
 * cast.
 */
package com.alroza.milsay.ui.activity;

import kotlin.jvm.functions.Function1;

public final class WebProxyFunction1 implements Function1 {

    public final int kind;

    public WebProxyFunction1(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Integer integer = (Integer) obj;
                return null;
            case 1:
                Integer integer2 = (Integer) obj;
                return null;
            default:
                return null;
        }
    }
}
