package com.alroza.milsay.ui.activity;

import static com.alroza.milsay.Member.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.helper.UrlUtils;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app browser: a link's full-screen mode, a title set by the page's JavaScript, and who may open it. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {
    @Test
    public void aFullScreenLinkHidesTheBarsAndThePageSetsTheTitle() throws Exception {
        BackendServer server = BackendServer.start();
        String link = "milsayplus://webbrowser?intent=" + Uri.encode("{\"url\":\"" + server.url + "pay/P1\",\"fullScreen\":1}");
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        run(300);
        assertEquals(View.GONE, page.getToolbar().getVisibility());

        // Page JavaScript calls the bridge on a thread of its own.
        Thread bridge = new Thread(() -> page.setTitle("{\"params\":{\"title\":\"每日运势\"}}"));
        bridge.start();
        bridge.join();
        run(300);
        assertEquals("每日运势", page.getTitleView().getText().toString());

        // The app's own links open it; another app's cannot, as the page that it loads gets the bridge.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UrlUtils.handleUri(page, link);
        assertEquals(WebBrowserActivity.class.getName(), page.getPackageManager().resolveActivity(shadowOf(page).getNextStartedActivity(), 0).activityInfo.name);
        assertFalse(page.getPackageManager().getActivityInfo(new ComponentName(page, WebBrowserActivity.class), 0).exported);
    }
}
