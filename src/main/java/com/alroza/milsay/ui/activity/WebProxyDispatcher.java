package com.alroza.milsay.ui.activity;

import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import kotlin.jvm.functions.Function1;

import message.WebMessage;

/**
 * The dispatch is by kind. Kinds 0 and 1 expect an Integer and return null, and higher kinds
 * forward the WebMessage.
 */
public final class WebProxyDispatcher implements Function1 {

    public final int kind;

    public WebProxyDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Integer integer = (Integer) obj;
                int i = VoiceActivity.DEFAULT_CALL_STATE;
                return null;
            case 1:
                Integer integer2 = (Integer) obj;
                return null;
            case 2:
                return WebChromeClientProxyApi.WebChromeClientImpl.g((WebMessage) obj);
            case 3:
                return WebViewClientProxyApi.WebViewClientCompatImpl.E((WebMessage) obj);
            case 4:
                return WebViewClientProxyApi.WebViewClientCompatImpl.p((WebMessage) obj);
            case 5:
                return WebViewClientProxyApi.WebViewClientCompatImpl.m((WebMessage) obj);
            case 6:
                return WebViewClientProxyApi.WebViewClientImpl.l((WebMessage) obj);
            default:
                return WebViewClientProxyApi.WebViewClientImpl.i((WebMessage) obj);
        }
    }
}
