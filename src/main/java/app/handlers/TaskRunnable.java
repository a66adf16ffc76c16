/*
 * Runs one of several deferred actions chosen by type, casting its three untyped arguments per
 * case, so a caller's argument order must match that case. Type 0 gives the analytics collector a
 * discarded upstream load, already mapped to a playlist-wide window and period. Type 1 passes a
 * new input format and its evaluation to an output listener. Type 2 reports a DRM session manager
 * error using the dispatcher's window and period. Type 6 wraps a Flutter method call for a channel
 * handler, and the remaining types call into other components.
 */
package app.handlers;

import android.util.Pair;
import android.webkit.WebView;

import app.tasks.TaggedTask;

import bridge.ChannelHandler;
import bridge.QuestionAdapter;

import calls.MethodInvocation;

import drm.DrmEventListener;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.HashMap;

import output.OutputListener;

import player.TrackFormat;

import source.MediaLoadData;
import source.MediaSource;

import unnamed.TargetHolder;

import util.Platform;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    @Override
    public final void run() {
        int i = this.type;
        Object third = this.arg3;
        Object second = this.arg2;
        Object first = this.arg1;
        switch (i) {
            case 0:
                PlaylistManager.ForwardingEventListener forwardingEventListener = (PlaylistManager.ForwardingEventListener) first;
                Pair pair = (Pair) second;
                MediaLoadData mediaLoadData = (MediaLoadData) third;
                // pair.first is the playlist window index from resolveWindowAndPeriod, and
                // pair.second the rewritten period id or null.
                forwardingEventListener.playlistManager.analyticsCollector.onUpstreamDiscarded(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, mediaLoadData);
                return;
            case 1:
                OutputListener.EventForwarder forwarder = (OutputListener.EventForwarder) first;
                TrackFormat format = (TrackFormat) second;
                FormatEvaluation evaluation = (FormatEvaluation) third;
                // getClass throws NullPointerException on a null forwarder before the listener is
                // reached.
                forwarder.getClass();
                int sdkLevel = Platform.sdkLevel;
                forwarder.listener.onInputFormatChanged(format, evaluation);
                return;
            case 2:
                // first supplies window and period, second is the listener, and third is the
                // error, cast to Exception.
                DrmEventListener.DrmDispatcher dispatcher = (DrmEventListener.DrmDispatcher) first;
                ((DrmEventListener) second).onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, (Exception) third);
                return;
            case 3:
                androidx.media3.exoplayer.rtsp.b_2 loadable = (androidx.media3.exoplayer.rtsp.b_2) first;
                String str = (String) second;
                androidx.media3.exoplayer.rtsp.a_2 dataChannel = (androidx.media3.exoplayer.rtsp.a_2) third;
                androidx.media3.exoplayer.rtsp.f_2.d_2 loaderListener = (androidx.media3.exoplayer.rtsp.f_2.d_2) ((TargetHolder) loadable.c).target;
                loaderListener.c = str;
                androidx.media3.exoplayer.rtsp.g_2.a_2 dataListener = dataChannel.k();
                androidx.media3.exoplayer.rtsp.f_2 period = loaderListener.outer;
                // The channel's value from k is stored under the key from e, and v is set, only
                // when that value is not null; j on the period runs either way.
                if (dataListener != null) {
                    androidx.media3.exoplayer.rtsp.d_2 client = period.d;
                    int e = dataChannel.e();
                    client.j.c.put(e, dataListener);
                    period.v = true;
                }
                period.j();
                return;
            case 4:
                androidx.media3.exoplayer.rtsp.g_2.f_2 sender = (androidx.media3.exoplayer.rtsp.g_2.f_2) first;
                byte[] bytes = (byte[]) second;
                sender.getClass();
                // A failed write is caught, and run returns normally whether or not it succeeded.
                try {
                    sender.a.write(bytes);
                    return;
                } catch (Exception e2) {
                    if (!sender.outer.f) {
                        sender.outer.a.getClass();
                    }
                    return;
                }
            case 5:
                com.netease.nimlib.m.g_2.c((com.netease.nimlib.m.g_2) first, (String) second, (String) third);
                return;
            case 6:
                // The call and its result are combined into one MethodInvocation, which goes to
                // the handler together with a TaggedTask of type 19 built from the same handler
                // and invocation.
                MethodCall methodCall = (MethodCall) first;
                MethodChannel.Result result = (MethodChannel.Result) second;
                ChannelHandler handler = (ChannelHandler) third;
                HashMap cache = QuestionAdapter.cache;
                MethodInvocation invocation = new MethodInvocation(methodCall, result);
                handler.handle(invocation, new TaggedTask(handler, 19, invocation));
                return;
            // Every type above 6, and any negative type, goes to the compat web view client's k
            // with a web view and a string.
            default:
                WebViewClientProxyApi.WebViewClientCompatImpl.k((WebViewClientProxyApi.WebViewClientCompatImpl) first, (WebView) second, (String) third);
                return;
        }
    }

    /**
     * Type comes last, after the three arguments in the order each case casts them.
     */
    public TaskRunnable(Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
