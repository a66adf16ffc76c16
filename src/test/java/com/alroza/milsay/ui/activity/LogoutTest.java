/*
 * Ends a session in two ways and checks what each one clears. Member A signs out through the web
 * page's signOut bridge, which must drop the IM login at once. Member B then logs in, with an IM
 * account derived from B's uid, and confirms in LogoutActivity. That clears the token, the IM
 * status and the Flutter channel's view of the member. A fresh SplashActivity must then route to
 * GuideLoginActivity.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.net.callback.UserPrefs;
import backend.BackendServer;
import com.alroza.milsay.FlutterChannelTest;
import com.alroza.milsay.Member;
import com.alroza.milsay.bean.Person;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ending a session: from a page's signOut bridge, and from LogoutActivity, opened as the settings page outside the project opens it. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void confirmingEndsTheSessionAndTheImLoginAndOpensTheGuide() throws Exception {
        BackendServer server = BackendServer.start();
        // Member A, with a completed profile, signs out from a page, then B logs in.
        Member.logIn(server, "13800000033");
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("milsayplus://webbrowser?intent=" + Uri.encode("{\"url\":\"" + server.url + "pay/P1\"}")))).setup().get();
        page.signOut("{}");
        // Checked with no Member.run in between, so the IM logout must happen synchronously inside
        // signOut.
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        Member.logIn(server, "13800000034");
        // The IM account is "acc" followed by the uid, for example uid 10001 gives "acc10001".
        assertEquals("acc" + server.uidOfPhone("13800000034"), NimCore.get().account());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        Person person = new Person(1995, 6, 18);
        person.setGender(0);
        // B has a saved Person before logging out, so the checks after the logout run with a
        // profile present in UserPrefs.
        UserPrefs.INSTANCE.savePerson(person);

        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        // The subtitle text is the control that confirms the logout.
        logout.binding.subtitleText.performClick();
        assertEquals(GuideLoginActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertTrue(TextUtils.isEmpty(UserPrefs.INSTANCE.getUserAccountInfo().getToken()));
        assertTrue(logout.isFinishing());
        // Flutter pages read no member any more, and a restart shows the guide, not MainActivity.
        assertEquals("", FlutterChannelTest.call("getUserToken", null).value);
        assertEquals("", ((Map<?, ?>) FlutterChannelTest.call("getUserInfo", null).value).get("phone"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3500 ms lets the splash screen's delayed routing run before its started activity is
        // read.
        Member.run(3500);
        assertEquals(GuideLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
