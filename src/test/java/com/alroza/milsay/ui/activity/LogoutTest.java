package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;

import app.net.callback.UserPrefs;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging out from LogoutActivity, opened as the settings page outside the project opens it. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void confirmingEndsTheSessionAndTheImLoginAndOpensTheGuide() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000034");
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        logout.binding.subtitleText.performClick();
        assertEquals(GuideLoginActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertTrue(TextUtils.isEmpty(UserPrefs.INSTANCE.getUserAccountInfo().getToken()));
        assertTrue(logout.isFinishing());
    }
}
