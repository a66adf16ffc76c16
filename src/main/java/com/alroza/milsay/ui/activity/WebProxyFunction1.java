package com.alroza.milsay.ui.activity;

import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;
import io.flutter.plugins.webviewflutter.WebViewProxyApi;

import kotlin.jvm.functions.Function1;

import message.WebMessage;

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
            case 2:
                return WebChromeClientProxyApi.WebChromeClientImpl.e((WebMessage) obj);
            case 3:
                return WebChromeClientProxyApi.WebChromeClientImpl.d((WebMessage) obj);
            case 4:
                return WebChromeClientProxyApi.WebChromeClientImpl.h((WebMessage) obj);
            case 5:
                return WebViewClientProxyApi.WebViewClientCompatImpl.d((WebMessage) obj);
            case 6:
                return WebViewClientProxyApi.WebViewClientCompatImpl.D((WebMessage) obj);
            case 7:
                return WebViewClientProxyApi.WebViewClientCompatImpl.y((WebMessage) obj);
            case 8:
                return WebViewClientProxyApi.WebViewClientImpl.j((WebMessage) obj);
            case 9:
                return WebViewClientProxyApi.WebViewClientImpl.f((WebMessage) obj);
            case 10:
                return WebViewClientProxyApi.WebViewClientImpl.s((WebMessage) obj);
            case 11:
                return WebViewClientProxyApi.WebViewClientImpl.v((WebMessage) obj);
            case 12:
                return WebViewClientProxyApi.WebViewClientImpl.d((WebMessage) obj);
            default:
                return WebViewProxyApi.WebViewPlatformView.a((WebMessage) obj);
        }
    }
}
