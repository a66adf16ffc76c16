package app.handlers;

import android.net.http.SslError;
import android.os.Message;
import android.util.Pair;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.login.LoginCallback;
import app.login.OneLoginManager;
import app.network.ApiClient;

import com.alroza.milsay.bean.OneLoginBody;

import feature.LabelledItem;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;

/**
 * Deferred callback chosen by type, with four args cast per case; callers must match each case's
 * order.
 */
public final class ErrorCallbackRunnable implements Runnable {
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
                // Forwards a cancelled load to analytics using the playlist-wide window index and
                // period id from the pair.
                forwardingEventListener.playlistManager.analyticsCollector.onLoadCanceled(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, loadEventInfo, mediaLoadData);
                return;
            case 1:
                OneLoginManager.AuthListener authListener = (OneLoginManager.AuthListener) first;
                String processId = (String) second;
                String token = (String) third;
                String authCode = (String) fourth;
                OneLoginManager oneLoginManager = authListener.oneLoginManager;
                oneLoginManager.getClass();
                JSONObject json = new JSONObject();
                try {
                    json.put("process_id", processId);
                    json.put("token", token);
                    json.put("authcode", authCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request runs on the IO scheduler and LoginCallback receives the result on
                // the main thread. run() returns before any response arrives.
                new ApiClient(null).service.oneLogin(new OneLoginBody(processId, token, authCode)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginCallback(oneLoginManager));
                return;
            case 2:
                WebViewClientProxyApi.WebViewClientCompatImpl.g((WebViewClientProxyApi.WebViewClientCompatImpl) first, (WebView) second, (WebResourceRequest) third, (LabelledItem) fourth);
                return;
            case 3:
                WebViewClientProxyApi.WebViewClientImpl.k((WebViewClientProxyApi.WebViewClientImpl) first, (WebView) second, (Message) third, (Message) fourth);
                return;
            // Any type other than 0 to 3 is treated as an SSL error callback.
            default:
                WebViewClientProxyApi.WebViewClientImpl.b((WebViewClientProxyApi.WebViewClientImpl) first, (WebView) second, (SslErrorHandler) third, (SslError) fourth);
                return;
        }
    }

    public ErrorCallbackRunnable(Object arg1, Object arg2, Object arg3, Object arg4, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }
}
