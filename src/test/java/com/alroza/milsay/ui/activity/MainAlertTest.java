/*
 * Starts MainActivity against a BackendServer and checks the dialogs that its start opens. The
 * update dialog appears only when the server's latest version code exceeds the app's. A server
 * alert appears once, and a two-action alert shows both labels. The tests find dialogs by the
 * prefix of the text they show, searching the view trees of every shown dialog that is still
 * showing, rather than by view id.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.info.AppInfo;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's start: the version check and the server's alert, with one action or two. */
@RunWith(RobolectricTestRunner.class)
public class MainAlertTest {
    @Test
    public void theUpdateDialogOpensOnlyForANewerVersion() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000042");
        start();
        // The trailing space makes this prefix match the update title for any version, so no
        // update dialog of any kind may show.
        assertFalse(shown("发现新版本 "));
        // The app's own version code plus one, so the server's version is strictly newer.
        server.setLatestVersion(AppInfo.getVersionCode(RuntimeEnvironment.getApplication()) + 1, "9.9.9", "修复已知问题");
        MainActivity main = start();
        assertTrue(shown("发现新版本 9.9.9"));
        // The dialog keeps its layout's width of 300dp, so that its title reads whole.
        View card = (View) shownText("发现新版本 9.9.9").getParent();
        // Width in pixels is 300 times the density, for example 300 at density 1.0 and 600 at
        // density 2.0.
        assertEquals(Math.round(300 * card.getResources().getDisplayMetrics().density), card.getWidth());
        // 立即更新, with notifications allowed, opens the new version's download address.
        shadowOf(main.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ShadowDialog.getLatestDialog().findViewById(R.id.update_button).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The URL is the failure message, so a mismatch shows what was opened.
        assertTrue(download.getDataString(), download.getDataString().startsWith(server.url + "version/"));
    }

    @Test
    public void theServerAlertShowsOnce() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000043");
        server.setAlert("服务器将于今晚维护", "知道了", "milsayplus://main");
        start();
        assertTrue(shown("服务器将于今晚维护"));
        // Clears the dialogs recorded by the first start, so the first alert cannot make the
        // second check pass.
        ShadowDialog.reset();
        start();
        assertFalse(shown("服务器将于今晚维护"));
    }

    @Test
    public void eachButtonOfATwoActionAlertShowsItsOwnLabel() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000044");
        server.setAlert("新活动已上线", "稍后再说", "milsayplus://main", "去看看", "milsayplus://main");
        start();
        assertTrue(shown("新活动已上线"));
        // Both labels must be on screen at once, each on its own view.
        assertTrue(shown("稍后再说"));
        assertTrue(shown("去看看"));
    }

    private static MainActivity start() throws Exception {
        // Each call builds a fresh MainActivity through setup, then runs 2000 ms so the version
        // and alert answers from the server arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Member.run(2000);
        return main;
    }

    /** Whether a dialog on screen shows a text that starts with this one. */
    private static boolean shown(String text) {
        return shownText(text) != null;
    }

    /** The text view of a dialog on screen that starts with this text, or null. */
    private static TextView shownText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown but have since been dismissed stay in the shadow's list;
            // isShowing skips them.
            TextView found = dialog.isShowing() ? holds(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static TextView holds(View view, String text) {
        // Depth-first in child order, returning the first TextView whose text starts with the
        // given prefix.
        if (view instanceof TextView t && t.getText().toString().startsWith(text)) return t;
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = holds(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
