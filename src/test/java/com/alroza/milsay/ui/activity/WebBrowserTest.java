/*
 * Opens WebBrowserActivity through its deep link with a JSON payload that names a backend page and
 * sets fullScreen to 1. The test then checks that the toolbar is hidden and that a
 * JavaScript-style title call changes the title view.
 */
package com.alroza.milsay.ui.activity;

import static com.alroza.milsay.Member.run;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app browser: a link's full-screen mode, and a title set by the page's JavaScript. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {
    @Test
    public void aFullScreenLinkHidesTheBarsAndThePageSetsTheTitle() throws Exception {
        BackendServer server = BackendServer.start();
        // Uri.encode percent-encodes the JSON so that it stays a single query parameter of the
        // link.
        String link = "milsayplus://webbrowser?intent=" + Uri.encode("{\"url\":\"" + server.url + "pay/P1\",\"fullScreen\":1}");
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        run(300);
        assertEquals(View.GONE, page.getToolbar().getVisibility());

        // Page JavaScript calls the bridge on a thread of its own.
        Thread bridge = new Thread(() -> page.setTitle("{\"params\":{\"title\":\"每日运势\"}}"));
        bridge.start();
        bridge.join();
        // Lets the title change reach the view on the main looper before the text is read.
        run(300);
        assertEquals("每日运势", page.getTitleView().getText().toString());
    }
}
