/*
 * A one-argument Kotlin function that returns null for every kind; kind 0 first casts the argument
 * to Integer, so a non-Integer value throws ClassCastException there.
 */
package com.alroza.milsay.ui.activity;

import kotlin.jvm.functions.Function1;

public final class WebViewCallbackDispatcher2 implements Function1<Object, kotlin.Unit> {

    public final int kind;

    public WebViewCallbackDispatcher2(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final kotlin.Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Integer integer = (Integer) obj;
                return null;
            default:
                return null;
        }
    }
}
