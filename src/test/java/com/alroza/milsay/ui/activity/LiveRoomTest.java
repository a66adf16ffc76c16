package com.alroza.milsay.ui.activity;

import static com.alroza.milsay.Member.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity;
import com.alroza.milsay.ui.fragment.LiveFragment;
import com.alroza.milsay.ui.widget.LiveMagicVoieDialog;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The group live room: entered from the live list, its channel joined, and a gift sent from it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private final List<String> hostSaw = new ArrayList<>();

    @Test
    public void aMemberEntersARoomFromTheLiveListAndSendsAGiftWhileTheBalanceLasts() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000022");
        int uid = server.uidOfPhone("13800000022");
        // The live list, as the chat tab shows it; its first card is the first room.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveFragment live = new LiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        run(1500);
        RecyclerView list = live.binding.listBinding.itemList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent link = shadowOf(host).getNextStartedActivity();
        String channel = channelOf(link);
        // The room's host is in its RTM channel (a second client of the in-process RTM).
        RtmClient anchor = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local", null);
        anchor.login("host-token", "9022", null);
        RtmChannel hostChannel = anchor.createChannel(channel, new HostListener());
        hostChannel.join(null);

        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, link).setup().get();
        run(3000);
        assertEquals(LiveRoomActivity.class.getName(), host.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertTrue(server.audience(channel) + " " + uid, server.audience(channel).contains(uid));
        assertTrue(hostSaw.toString(), hostSaw.contains("joined " + uid));
        assertEquals("星语老师", room.getChannelFragment().binding.anchorName.getText().toString());
        // The anchor's card and the magic voice list open (items of issue 23).
        room.getChannelFragment().binding.anchorName.performClick();
        run(1000);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("星语老师", ((TextView) card.findViewById(R.id.live_user_info_nick_name)).getText().toString());
        card.findViewById(R.id.live_close).performClick();
        room.getChannelFragment().magicIcon.performClick();
        run(500);
        LiveMagicVoieDialog voices = room.getChannelFragment().magicVoiceDialog;
        voices.recyclerView.measure(0, 0);
        voices.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(7, voices.recyclerView.getChildCount());
        voices.closeButton.performClick();

        // The gift panel opens from the room; the sent gift is paid from the balance that the test sets.
        server.setBalance(uid, 15);
        room.getChannelFragment().binding.giftButton.performClick();
        Intent opened = shadowOf(room).getNextStartedActivity();
        LiveGiftBottomActivity gifts = Robolectric.buildActivity(LiveGiftBottomActivity.class, opened).setup().get();
        run(1000);
        gifts.binding.countInput.setText("10");
        gifts.binding.submitButton.performClick();
        run(1000);
        assertEquals(5, server.balance(uid));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // Without enough balance the backend refuses, and the panel tells the member to recharge.
        gifts.binding.submitButton.performClick();
        run(1000);
        assertEquals(5, server.balance(uid));
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
    }

    private static String channelOf(Intent link) throws Exception {
        return new org.json.JSONObject(link.getData().getQueryParameter("intent")).getString("channel");
    }

    private class HostListener implements RtmChannelListener {
        @Override
        public void onMemberJoined(RtmChannelMember member) {
            hostSaw.add("joined " + member.getUserId());
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            hostSaw.add("message " + fromMember.getUserId());
        }

        @Override
        public void onMemberCountUpdated(int count) {
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
        }
    }
}
