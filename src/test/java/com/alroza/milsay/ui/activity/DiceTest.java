package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.helper.AesCipher;
import app.helper.AccountLogoutHelper;
import app.network.ApiClient;
import app.network.ApiService;
import backend.BackendServer;
import com.alroza.milsay.bean.CodeRequestBody;
import com.alroza.milsay.bean.LoginRequestBody;
import com.alroza.milsay.parser.LoginParser;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Dice divination: start, draw, the backend's dice shown, a question sent on to the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class DiceTest {
    @Test
    public void drawnDiceAreShownAndTheQuestionGoesToPayment() throws Exception {
        BackendServer server = BackendServer.start();
        logIn(server, "13800000036");
        DiceGameActivity dice = Robolectric.buildActivity(DiceGameActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("milsayplus://diceask"))).setup().get();
        assertTrue(dice.binding.tagCloud.getChildCount() > 0);
        dice.binding.infoText.performClick();
        assertEquals(View.VISIBLE, dice.binding.gameLayout.getVisibility());

        dice.binding.followButton.performClick();
        run(5000);
        assertEquals(3, dice.diceDetail.getResult().size());
        assertEquals(3, dice.binding.tagList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dice.binding.likeImage.getVisibility());

        dice.binding.inputEdit.setText("  这次面试能过吗？ ");
        dice.binding.nameText.performClick();
        run(1000);
        ShadowActivity.IntentForResult pay = shadowOf(dice).getNextStartedActivityForResult();
        assertEquals(4, pay.requestCode);
        String uri = pay.intent.getDataString();
        assertTrue(uri, uri.startsWith("milsayplus://paypassworddialog?intent="));
        JSONObject forum = new JSONObject(new JSONObject(URLDecoder.decode(uri.substring(uri.indexOf('=') + 1), "utf-8")).getString("json"));
        assertEquals("这次面试能过吗？", forum.getString("content"));
        assertEquals("dice", forum.getString("post_alias"));
        assertEquals(3, forum.getJSONArray("images").length());
    }

    /** A member logged in by SMS code, as the login screen does it. */
    public static void logIn(BackendServer server, String number) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        ApiService api = new ApiClient().api;
        JSONObject phone = new JSONObject().put("countryCode", 86).put("phone", number);
        api.sendVerificationCode(new CodeRequestBody(AesCipher.encrypt(phone.put("type", 5).toString()))).blockingFirst();
        JsonObject reply = api.login(new LoginRequestBody(AesCipher.encrypt(phone.put("code", server.sentCode(number)).toString()))).blockingFirst();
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

    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
