/*
 * Drives LoginActivity through a phone-code login under Robolectric, with a BackendServer started
 * in process. The code button asks the server for a code and starts a countdown. A wrong code is
 * then refused, and the code the server sent logs the account in. Member.run is called with a
 * duration in milliseconds between steps, so the server's answers and the countdown ticks land
 * before each assertion. The login must then show up in UserPrefs and in the Flutter method
 * channel, and the next started activity must resolve to the profile form.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;

import app.net.callback.UserPrefs;
import backend.BackendServer;


import com.alroza.milsay.FlutterChannelTest;
import com.alroza.milsay.Member;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Phone login by SMS code on the login screen, against the backend stand-in, which checks the code's ticket. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void aWrongCodeIsRefusedAndTheSentCodeLogsANewAccountIntoItsProfile() throws Exception {
        BackendServer server = BackendServer.start();
        // A fixed, non-empty ANDROID_ID is written before the activity is built, so the login runs
        // with a known device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().phoneInput.setText("13800000003");
        login.getBinding().codeButton.performClick();
        Member.run(1000);
        // Reads the code the server issued for this phone, so the steps below never have to guess
        // it.
        String code = server.sentCode("13800000003");
        // The code's answer carries the ticket that the login sends, and starts the countdown.
        assertTrue(login.getBinding().codeButton.getText().toString().matches("\\d+s"));
        // The countdown runs on the main thread, a second a tick.
        int shown = Integer.parseInt(login.getBinding().codeButton.getText().toString().replace("s", ""));
        // Worked example: if the button read "59s", two seconds later it must read "57s", since
        // each tick takes one off.
        Member.run(2000);
        assertEquals((shown - 2) + "s", login.getBinding().codeButton.getText().toString());
        login.getBinding().agreementCheck.performClick();
        // The idle colour is taken after the agreement tick but before any code is typed, so the
        // code is the only change behind the colour difference checked below.
        int idle = ((ColorDrawable) login.getBinding().loginButton.getBackground().getCurrent()).getColor();

        // Always six digits and never the sent code: "111111" when the server sent "000000",
        // otherwise "000000".
        login.getBinding().codeInput.setText(code.equals("000000") ? "111111" : "000000");
        // With phone, code and tick set, the button looks otherwise than while a tap does nothing.
        assertNotEquals(idle, ((ColorDrawable) login.getBinding().loginButton.getBackground().getCurrent()).getColor());
        login.getBinding().loginButton.performClick();
        Member.run(1000);
        // A refused code leaves the token as the empty string, not null, and starts no activity.
        assertEquals("", UserPrefs.INSTANCE.getUserAccountInfo().getToken());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.getBinding().codeInput.setText(code);
        login.getBinding().loginButton.performClick();
        Member.run(1000);
        // The logged-in uid must be the one the server gave this phone, so the account was created
        // or found server-side.
        assertEquals(server.uidOfPhone("13800000003").intValue(), UserPrefs.INSTANCE.getUserAccountInfo().getUid());
        // Flutter pages read the login through the app's method channel.
        assertEquals(UserPrefs.INSTANCE.getUserAccountInfo().getToken(), FlutterChannelTest.call("getUserToken", null).value);
        assertEquals("13800000003", ((Map<?, ?>) FlutterChannelTest.call("getUserInfo", null).value).get("phone"));
        // The only activity started by the successful login; the refused attempt above started
        // none.
        Intent next = shadowOf(login).getNextStartedActivity();
        // The app opens its profile form by its own link, which the manifest routes.
        assertEquals(PerfectUserInfoActivity.class.getName(),
                login.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
