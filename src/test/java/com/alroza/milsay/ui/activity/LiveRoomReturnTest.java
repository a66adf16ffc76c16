/*
 * Checks what MyApplication does when the app returns to the foreground after a live room. A plain
 * FragmentActivity holding LiveFragment is the page whose restart counts as the return, and the
 * room is stopped and destroyed without its leave flow. The three fields carry state between
 * helpers: enterRoom sets list, room and the parsed link JSON. The test compares the reopened
 * intent's LivePreEntity with that JSON, and expects the same RTM client and an unread-message
 * event. A second pass leaves the room by back and its confirmation and expects no room on the
 * next return.
 */
package com.alroza.milsay.ui.activity;

import static com.alroza.milsay.Member.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.LiveBusHelper;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.MyApplication;
import com.alroza.milsay.bean.LivePreEntity;
import com.alroza.milsay.ui.fragment.LiveFragment;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import io.agora.rtm.RtmClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's return to the foreground (MyApplication's lifecycle callbacks) after a live room was open. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomReturnTest {
    /**
     * The list's host page; returnToTheApp restarts it to model coming back.
     */
    private ActivityController<FragmentActivity> list;
    private ActivityController<LiveRoomActivity> room;
    /**
     * Parsed intent parameter of the link that entered the room, the reference for the reopened
     * entity.
     */
    private JSONObject entered;

    @Test
    public void theReturnReopensARoomLeftOpenWithItsHostButNotOneThatWasLeft() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000042");
        enterRoom();
        // Kept so the return can be checked by identity to reuse this client rather than create
        // another.
        RtmClient rtm = MyApplication.Companion.getRtmClient();
        assertTrue(MyApplication.Companion.getRtmLoggedIn());
        // The member leaves the app before the room's invite is due, and the app lives on past it; the room's page goes
        // (the system reclaims it) without leaving, then the app goes to the background, where a consultant's message arrives.
        room.pause().stop();
        run(2500);
        // The room is destroyed without finishing, as the system reclaiming it would, so it never
        // ran its leave flow.
        room.destroy();
        // With the list stopped too, no page of the app is started any more.
        list.pause().stop();
        NimServer.registerAccount("acc10000", "consultant-token", "星语老师");
        NimCore consultant = new NimCore();
        consultant.login(new LoginInfo("acc10000", "consultant-token"));
        // The message goes to the member's IM account while the app is in the background.
        consultant.sendMessage(MessageBuilder.createTextMessage("acc" + server.uidOfPhone("13800000042"), SessionTypeEnum.P2P, "在吗"), false);
        run(500);
        List<Object> told = new ArrayList<>();
        // Registered only now, so told must end up holding exactly the one event posted during the
        // return.
        LiveBusHelper.observeEvent("nim_has_unread_msg", told::add);

        Intent reopened = returnToTheApp();
        assertEquals(List.of("nim_has_unread_msg"), told);
        assertSame(rtm, MyApplication.Companion.getRtmClient());
        assertEquals(LiveRoomActivity.class.getName(), reopened.getComponent().getClassName());
        LivePreEntity saved = (LivePreEntity) reopened.getSerializableExtra("liveEntity");
        assertEquals(entered.getString("channel"), saved.getChannel());
        // The saved entity keeps the RTM uid from the original link as well as its channel.
        assertEquals(entered.getInt("rtm_uid"), saved.getRtmUid());
        // The reopened intent was only recorded, so the room is built from it by hand.
        room = Robolectric.buildActivity(LiveRoomActivity.class, reopened).setup();
        run(3000);
        assertEquals("星语老师", room.get().getChannelFragment().binding.anchorName.getText().toString());

        // Left this time, by back and the confirmation: the next return opens no room.
        room.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) room.get().getChannelFragment().leaveDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(500);
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
        list.pause().stop();
        // After a proper leave, the return starts nothing, so the null comes from the drained
        // queue.
        assertNull(returnToTheApp());
    }

    /** The list's page comes back to the front; what the app opens by itself on that return. */
    private Intent returnToTheApp() throws Exception {
        // Drains every intent started so far, so the one read after the return is only what the
        // return itself started, or null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // restart, start and resume bring the list page back, which the application's lifecycle
        // callbacks see as the return.
        list.restart().start().resume();
        run(1000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first room of the live list, as the chat tab shows it, entered by its link. */
    private void enterRoom() throws Exception {
        list = Robolectric.buildActivity(FragmentActivity.class).setup();
        LiveFragment live = new LiveFragment();
        list.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        run(1500);
        RecyclerView items = live.binding.listBinding.itemList;
        // measure(0, 0) is UNSPECIFIED in both directions; with the 1080 by 1920 layout the rows
        // are created, so child 0 is the first card.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        items.getChildAt(0).performClick();
        Intent link = shadowOf(list.get()).getNextStartedActivity();
        // The room's parameters travel as JSON in the link's intent query parameter.
        entered = new JSONObject(link.getData().getQueryParameter("intent"));
        room = Robolectric.buildActivity(LiveRoomActivity.class, link).setup();
        run(3000);
    }
}
