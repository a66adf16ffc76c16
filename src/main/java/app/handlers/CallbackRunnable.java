/*
 * Defers one of three callbacks until run, chosen by type. Type 0 hands a completed load to the
 * playlist's analytics collector; PlaylistManager.ForwardingEventListener has already mapped that
 * load to a playlist-wide window and period. Type 1 and any other value pass the web view, request
 * and response to a static method on the compat or the plain web view client. The four untyped
 * arguments are cast per case, so a caller must pass them in the order and types that case
 * expects, or run throws ClassCastException.
 */
package app.handlers;

import android.util.Pair;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    @Override
    public final void run() {
        int i = this.type;
        Object fourth = this.arg4;
        Object third = this.arg3;
        Object second = this.arg2;
        Object first = this.arg1;
        switch (i) {
            case 0:
                PlaylistManager.ForwardingEventListener forwardingEventListener = (PlaylistManager.ForwardingEventListener) first;
                Pair pair = (Pair) second;
                LoadEventInfo loadEventInfo = (LoadEventInfo) third;
                MediaLoadData mediaLoadData = (MediaLoadData) fourth;
                // The pair comes from resolveWindowAndPeriod: its first element is the playlist
                // window index (child index plus holder offset), and its second is the rewritten
                // period id, or null when the source gave none.
                forwardingEventListener.playlistManager.analyticsCollector.onLoadCompleted(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, loadEventInfo, mediaLoadData);
                return;
            case 1:
                WebViewClientProxyApi.WebViewClientCompatImpl.c((WebViewClientProxyApi.WebViewClientCompatImpl) first, (WebView) second, (WebResourceRequest) third, (WebResourceResponse) fourth);
                return;
            // Every type other than 0 and 1 lands here, so an unknown type still casts its
            // arguments as plain web view client ones.
            default:
                WebViewClientProxyApi.WebViewClientImpl.n((WebViewClientProxyApi.WebViewClientImpl) first, (WebView) second, (WebResourceRequest) third, (WebResourceResponse) fourth);
                return;
        }
    }

    public CallbackRunnable(Object arg1, Object arg2, Object arg3, Object arg4, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }
}
