/*
 * Static helpers that put a test into an app state without driving screens. signIn repeats the
 * SMS-code login against BackendServer, encrypting each request body with AesCipher and decrypting
 * the reply, then stores the account as the app does; logIn builds on it. run is the clock the
 * other helpers and the tests share, letting the main looper and background threads advance
 * together.
 */
package com.alroza.milsay;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;

import app.helper.AccountLogoutHelper;
import app.helper.AesCipher;
import app.net.callback.PreferenceStore;
import app.network.ApiClient;
import app.network.ApiService;
import backend.BackendServer;
import com.alroza.milsay.bean.CodeRequestBody;
import com.alroza.milsay.bean.DisconnectRequestBody;
import com.alroza.milsay.bean.LoginRequestBody;
import com.alroza.milsay.bean.PrepareRequestBody;
import com.alroza.milsay.parser.LoginParser;
import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** A member logged in by SMS code the way the login screen does it. */
public final class Member {
    private Member() {
    }

    /** With the privacy consent given, the SDKs started and IM logged in. */
    public static void logIn(BackendServer server, String phoneNumber) throws Exception {
        PreferenceStore.getDefault().putString("privacy_version", "2");
        // Consent is stored before signIn and initSdks, the order the tests keep elsewhere too.
        signIn(server, phoneNumber);
        MyApplication.getInstance().initSdks();
        // As MainActivity does on its start: the IM account is fetched and logged in after 3 s.
        MyApplication.getInstance().autoLogin();
        // 4000 ms covers the 3 s delay before the IM login plus a second for its answers.
        run(4000);
    }

    /** The account that the backend answers for the phone's SMS code, stored as the login screen stores it. */
    public static void signIn(BackendServer server, String phoneNumber) throws Exception {
        // A device has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        ApiService api = new ApiClient().api;
        JSONObject phone = new JSONObject().put("countryCode", 86).put("phone", phoneNumber);
        // The same phone object is reused: it is sent first with type 5 for the code request, then
        // with code added, so the login body also carries type 5 alongside countryCode, phone and
        // code.
        api.sendVerificationCode(new CodeRequestBody(AesCipher.encrypt(phone.put("type", 5).toString()))).blockingFirst();
        JsonObject reply = api.login(new LoginRequestBody(AesCipher.encrypt(
                phone.put("code", server.sentCode(phoneNumber)).toString()))).blockingFirst();
        // The reply's data field is an encrypted string; once decrypted, LoginParser turns it into
        // the account that handleLoginSuccess stores. No activity is passed, and both callbacks do
        // nothing.
        AccountLogoutHelper.handleLoginSuccess(null, new LoginParser().parse(AesCipher.decrypt(reply.get("data").getAsString())),
                new AccountLogoutHelper.LoginCallback() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    /** Lets the main looper and the app's background work (the backend's answers) run for this long. */
    public static void run(long millis) throws InterruptedException {
        // Each step sleeps 40 ms of real time so background threads such as HTTP calls can finish,
        // then idles the main looper for 100 ms of looper time. run(1000) is 10 steps: 400 ms
        // real, 1 s on the looper. A millis that is not a multiple of 100 rounds up, so run(150)
        // takes two steps.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A paid voice chat with a consultant, connected and ended at the backend as the call screen reports it. */
    public static void paidChat(BackendServer server, String phoneNumber, int expertUid) {
        // Puts 100 on the balance before the call, so the backend has something to bill.
        server.setBalance(server.uidOfPhone(phoneNumber), 100);
        ApiService api = new ApiClient().api;
        // prepareVoice with the expert's uid returns the channel; getCallInfo and postEndCall then
        // report the connect and the end on that channel, in that order.
        String channel = api.prepareVoice(new PrepareRequestBody(String.valueOf(expertUid), "0", "")).blockingFirst().getChannel();
        api.getCallInfo(channel).blockingFirst();
        api.postEndCall(channel, new DisconnectRequestBody(0, "")).blockingFirst();
    }

    /** A request that an app outside the project sends to the backend, with its token or none (null); the answer's body. */
    public static String backend(BackendServer server, String method, String path, String token, String json) throws Exception {
        // The body is always JSON and is always attached; OkHttp rejects a body on GET, so this
        // helper serves methods that take one, such as POST.
        Request.Builder request = new Request.Builder().url(server.url + path).method(method, RequestBody.create(json, MediaType.get("application/json")));
        // The token goes in the OI-AUTH header; null sends the request without one.
        if (token != null) request.header("OI-AUTH", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // Returns the body whatever the HTTP status; try-with-resources closes the response
            // after reading.
            return response.body().string();
        }
    }

    /** A small photo in the app's cache, as the gallery hands one back to the member. */
    public static File photo(String name) throws Exception {
        // Written under the app's cache directory with the given name, replacing any file of that
        // name.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 transparent ARGB bitmap saved as PNG; the name's extension is not checked.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }
}
