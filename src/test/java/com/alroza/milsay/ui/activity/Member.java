package com.alroza.milsay.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import app.helper.AccountLogoutHelper;
import app.helper.AesCipher;
import app.net.callback.PreferenceStore;
import app.network.ApiClient;
import app.network.ApiService;
import backend.BackendServer;
import com.alroza.milsay.MyApplication;
import com.alroza.milsay.bean.CodeRequestBody;
import com.alroza.milsay.bean.LoginRequestBody;
import com.alroza.milsay.parser.LoginParser;
import com.google.gson.JsonObject;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A member logged in by SMS code the way the login screen does it, with the SDKs started and IM logged in. */
final class Member {
    private Member() {
    }

    static void logIn(BackendServer server, String phoneNumber) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        PreferenceStore.getDefault().putString("privacy_version", "2");
        ApiService api = new ApiClient().api;
        JSONObject phone = new JSONObject().put("countryCode", 86).put("phone", phoneNumber);
        api.sendVerificationCode(new CodeRequestBody(AesCipher.encrypt(phone.put("type", 5).toString()))).blockingFirst();
        JsonObject reply = api.login(new LoginRequestBody(AesCipher.encrypt(
                phone.put("code", server.sentCode(phoneNumber)).toString()))).blockingFirst();
        AccountLogoutHelper.handleLoginSuccess(null, new LoginParser().parse(AesCipher.decrypt(reply.get("data").getAsString())),
                new AccountLogoutHelper.LoginCallback() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
        MyApplication.getInstance().initSdks();
        // As MainActivity does on its start: the IM account is fetched and logged in after 3 s.
        MyApplication.getInstance().autoLogin();
        run(4000);
    }

    /** Lets the main looper and the app's background work (the backend's answers) run for this long. */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
