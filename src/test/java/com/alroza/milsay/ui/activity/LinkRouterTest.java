/*
 * Two Robolectric tests of UrlUtils link handling, with link building each URL from a host and a
 * JSON object URL-encoded under the intent query parameter. The first runs from the main screen:
 * chat links open the chat with or without JSON, a wallet link passes through as data, links for a
 * voice call or live room are refused with a toast while the minimised-call action is saved, and
 * an unknown host gives the upgrade toast. The second opens a live room, leaves and returns, then
 * sends a voice link: a confirm dialog appears, cancelling starts nothing, confirming starts the
 * voice screen.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.UrlUtils;
import app.net.callback.UserPrefs;
import backend.BackendServer;
import com.alroza.milsay.Member;
import org.json.JSONObject;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's link router and a voice link while a live room is open. */
@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {
    @Test
    public void linksOpenTheirScreensOrAreRefusedWhileACallIsMinimised() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000038");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UrlUtils.handleUri(main, link("imchat", new JSONObject().put("contactId", "acc10000")));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        // The contactId of the link's JSON becomes the chat's SessionId extra.
        assertEquals("acc10000", chat.getStringExtra("SessionId"));
        // A chat link without its JSON still opens the chat, and a link with no referrer its screen.
        UrlUtils.handleUri(main, "milsayplus://imchat");
        assertEquals(ImChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A null referrer still lets the link through.
        UrlUtils.INSTANCE.handleUriWithReferrer(main, "milsayplus://wallet", null);
        assertEquals("wallet", shadowOf(main).getNextStartedActivity().getData().getHost());

        // A call minimised to the main screen, as its minimise button leaves it.
        UserPrefs.INSTANCE.saveAction("action_chat_min");
        UrlUtils.handleUri(main, link("voiceaccompany", new JSONObject().put("account", "10000")));
        assertEquals("您正在语音，无法进行此操作", ShadowToast.getTextOfLatestToast());
        UrlUtils.handleUri(main, link("liveroom", new JSONObject().put("channel", "live_10000")));
        // Two toasts in this test, one for each refused link.
        assertEquals(2, ShadowToast.shownToastCount());
        // Earlier starts were already taken from the queue, so null means neither refused link
        // started anything.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A device starts only what some screen holds.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UrlUtils.handleUri(main, "milsayplus://nosuchscreen");
        assertEquals("无法处理此动作，请升级您的客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoiceLinkInAnOpenLiveRoomAsksBeforeTheCall() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000039");
        Intent enter = new Intent(Intent.ACTION_VIEW, Uri.parse(link("liveroom", new JSONObject().put("channel", "live_10000")
                .put("role", 2).put("broadcasterUid", 10000).put("rtm_uid", 10000).put("liveMode", 2).put("token", ""))));
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, enter).setup();
        Member.run(2000);
        // The member leaves the app and comes back to the room.
        controller.pause().stop();
        controller.restart().start().resume();
        Member.run(500);
        LiveRoomActivity room = controller.get();
        while (shadowOf(room).getNextStartedActivity() != null) ;
        String voice = link("voiceaccompany", new JSONObject().put("account", "10000"));

        UrlUtils.handleUri(room, voice);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Finding the question shows that the dialog asks it; the tap on the text itself closes
        // nothing.
        assertTrue(click(ask.getWindow().getDecorView(), "确定要退出畅聊室语音吗？"));
        assertTrue(click(ask.getWindow().getDecorView(), "取消"));
        // Cancel closes the dialog and, by the next check, starts no call.
        assertFalse(ask.isShowing());
        assertNull(shadowOf(room).getNextStartedActivity());

        UrlUtils.handleUri(room, voice);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Intent call = shadowOf(room).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check holds even when
        // the router starts it without an explicit class.
        assertEquals(VoiceActivity.class.getName(), room.getPackageManager().resolveActivity(call, 0).activityInfo.name);
    }

    private static String link(String host, JSONObject intent) throws Exception {
        return "milsayplus://" + host + "?intent=" + URLEncoder.encode(intent.toString(), "utf-8");
    }

    /** Taps the view that shows text; false when none does. */
    private static boolean click(View view, String text) {
        // contentEquals compares the shown CharSequence with the text, whatever its type.
        if (view instanceof TextView t && text.contentEquals(t.getText())) {
            t.performClick();
            return true;
        }
        // Searches children depth first and stops at the first view that matches.
        if (view instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) if (click(g.getChildAt(i), text)) return true;
        return false;
    }
}
