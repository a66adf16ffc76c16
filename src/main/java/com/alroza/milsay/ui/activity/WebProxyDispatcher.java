package com.alroza.milsay.ui.activity;

import kotlin.jvm.functions.Function1;

/**
 * The dispatch is by kind. Kinds 0 and 1 expect an Integer and return null; the program builds
 * no other kind.
 */
public final class WebProxyDispatcher implements Function1<Object, kotlin.Unit> {

    public final int kind;

    public WebProxyDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final kotlin.Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Integer integer = (Integer) obj;
                int i = VoiceActivity.DEFAULT_CALL_STATE;
                return null;
            case 1:
                Integer integer2 = (Integer) obj;
                return null;
            default:
                return null;
        }
    }
}
