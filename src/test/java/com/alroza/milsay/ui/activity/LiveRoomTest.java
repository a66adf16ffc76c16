/*
 * Runs one member through a group live room end to end, with a second RtmClient logged in as the
 * host in the same channel. enter builds the live list, opens the first card's link and joins the
 * host before building the room, setting the fields the test body uses. hostSaw records what
 * HostListener sees, as strings like "joined <uid>" or "message <uid> <text>". Child screens
 * (compose and gift panel) are built from intents the room started, and their results go back by
 * receiveResult. rowOf, assertInside and shown read the message list.
 */
package com.alroza.milsay.ui.activity;

import static com.alroza.milsay.Member.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;
import com.alroza.milsay.ui.fragment.LiveFragment;
import com.alroza.milsay.ui.widget.LiveInviteDialog;
import com.alroza.milsay.ui.widget.LiveMagicVoieDialog;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The group live room: entered from the live list, its channel joined, messages both ways (a picture too), and a gift sent from it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * The host's channel log as formatted by HostListener; its toString is also the failure
     * message of the asserts that search it.
     */
    private final List<String> hostSaw = new ArrayList<>();
    private BackendServer server;
    private String channel;
    private RtmClient anchor;
    private RtmChannel hostChannel;

    @Test
    public void aMemberEntersARoomFromTheLiveListTalksWithItAndSendsAGiftWhileTheBalanceLasts() throws Exception {
        LiveRoomActivity room = enter("13800000022");
        int uid = server.uidOfPhone("13800000022");
        // The failure message prints the audience and the uid if the backend did not record the
        // member in the channel.
        assertTrue(server.audience(channel) + " " + uid, server.audience(channel).contains(uid));
        assertTrue(hostSaw.toString(), hostSaw.contains("joined " + uid));
        LiveChannelFragment page = room.getChannelFragment();
        assertEquals("星语老师", page.binding.anchorName.getText().toString());
        // The anchor's card and the magic voice list open.
        page.binding.anchorName.performClick();
        run(1000);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("星语老师", ((TextView) card.findViewById(R.id.live_user_info_nick_name)).getText().toString());
        card.findViewById(R.id.live_close).performClick();
        page.magicIcon.performClick();
        run(500);
        LiveMagicVoieDialog voices = page.magicVoiceDialog;
        // measure(0, 0) and the layout create the rows, so seven children means seven voices
        // listed within 1920 pixels.
        voices.recyclerView.measure(0, 0);
        voices.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(7, voices.recyclerView.getChildCount());
        voices.closeButton.performClick();
        // The host's text shows in the room.
        RtmMessage hello = anchor.createMessage();
        // Type 0 marks a text line; rtm_uid is the number after the live_ prefix of the channel
        // name, for example live_10000 gives 10000.
        hello.setText(new JSONObject().put("type", 0).put("text", "欢迎来到直播间").put("uid", 9022)
                .put("name", "星语老师").put("rtm_uid", Integer.parseInt(channel.substring("live_".length()))).put("region", 0).toString());
        hostChannel.sendMessage(hello, null);
        run(500);
        assertTrue(shown(page).contains("欢迎来到直播间"));
        // Its row shows the text inside the list.
        assertInside(rowOf(page, R.id.contentText, "欢迎来到直播间"), page.msgRecycler);
        // Tapping the host's line opens the sender's card with the host's name; 关闭 closes it.
        rowOf(page, R.id.contentText, "欢迎来到直播间").performClick();
        run(1000);
        Dialog sender = page.msgAdapter.getProfileDialog();
        assertEquals("星语老师", ((TextView) sender.findViewById(R.id.nicknameText)).getText().toString());
        sender.findViewById(R.id.closeDialog).performClick();
        assertFalse(sender.isShowing());
        // A member new to the room is invited to the mic five seconds after entering.
        run(3000);
        assertTrue(page.getChildFragmentManager().findFragmentByTag("live_invite") instanceof LiveInviteDialog);

        // The input opens the compose page: blank text is refused, a text goes back trimmed and reaches the channel.
        page.binding.inputText.performClick();
        Intent compose = shadowOf(room).getNextStartedActivity();
        LiveChatActivity chat = Robolectric.buildActivity(LiveChatActivity.class, compose).setup().get();
        assertEquals("发送", chat.binding.labelText.getText().toString());
        // Three spaces count as blank, so the toast appears and the compose page stays open.
        chat.binding.etInput.setText("   ");
        chat.binding.labelText.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        chat.binding.etInput.setText("  大家好  ");
        // With a line typed, 发送 is an opaque word on the yellow button.
        assertEquals(0xFF, Color.alpha(chat.binding.labelText.getCurrentTextColor()));
        chat.binding.labelText.performClick();
        assertTrue(chat.isFinishing());
        // Robolectric does not pass a finished activity's result back, so the compose result is
        // handed to the room here.
        shadowOf(room).receiveResult(compose, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        run(1000);
        // The host receives the text without its surrounding spaces, so trimming happened before
        // the send.
        assertTrue(hostSaw.toString(), hostSaw.contains("message " + uid + " 大家好"));
        assertTrue(shown(page).contains("大家好"));

        // A picture picked from 更多 → 更换背景 is uploaded and shows in the room as the member's image message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
        page.binding.moreText.performClick();
        page.moreDialog.findViewById(R.id.more_background).performClick();
        File picture = Member.photo("room.png");
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        // Calls the result listener that 更换背景 left in the picture selector's config, with one
        // LocalMedia whose path and compressed path both point at the file.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        run(2000);
        // The uploaded image's URL ends with the file name, so the name survives the upload.
        assertTrue(page.msgAdapter.getImageUrls().toString(), page.msgAdapter.getImageUrls().get(0).endsWith("room.png"));
        assertInside(rowOf(page, R.id.picLink, "查看图片"), page.msgRecycler);

        // The gift panel opens from the room; the gift is paid from the balance that the test sets.
        server.setBalance(uid, 15);
        LiveGiftBottomActivity gifts = openGifts(room);
        // Each gift's price reads its coins: the second, a star, costs ten.
        assertEquals("10.0💎", ((TextView) ((GridView) gifts.binding.pageGrid.viewPager.getChildAt(0)).getChildAt(1).findViewById(R.id.count)).getText().toString());
        assertEquals("1  >", gifts.binding.countText.getText().toString());
        // Ten roses, chosen in the count popup, are paid from the balance; the panel closes and the gift shows in the room.
        gifts.binding.countText.performClick();
        gifts.getPopupWindow().getContentView().findViewById(R.id.gift_2).performClick();
        run(1000);
        // The balance falls from 15 to 5, so the ten roses cost ten coins.
        assertEquals(5, server.balance(uid));
        assertTrue(gifts.isFinishing());
        shadowOf(room).receiveResult(gifts.getIntent(), shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        run(500);
        // The gift goes out with a gift object, which HostListener logs as gift and its giftCnt,
        // here 10.
        assertTrue(hostSaw.toString(), hostSaw.stream().anyMatch(m -> m.startsWith("message " + uid + " gift 10")));
        // The gift's row shows its label and its count.
        assertEquals("赠送主播:", ((TextView) ((View) rowOf(page, R.id.giftCountView, "x 10").getParent()).findViewById(R.id.giftLabelView)).getText().toString());
        // Without enough balance the backend refuses, and the panel tells the member to recharge.
        gifts = openGifts(room);
        // Another ten would need more than the 5 left, so the backend refuses and the balance
        // stays at 5.
        gifts.binding.countInput.setText("10");
        gifts.binding.submitButton.performClick();
        run(1000);
        assertEquals(5, server.balance(uid));
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        // On refusal the panel stays open so the member can recharge.
        assertFalse(gifts.isFinishing());
    }

    /** A member logs in and enters the first room of the live list, whose host is in its RTM channel. */
    private LiveRoomActivity enter(String phone) throws Exception {
        server = BackendServer.start();
        Member.logIn(server, phone);
        // The live list, as the chat tab shows it; its first card is the first room.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveFragment live = new LiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        run(1500);
        RecyclerView list = live.binding.listBinding.itemList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The card's name shows over its cover.
        TextView name = list.getChildAt(0).findViewById(R.id.live_nick_name);
        assertEquals("星语老师", name.getText().toString());
        assertInside(name, list.getChildAt(0));
        list.getChildAt(0).performClick();
        Intent link = shadowOf(host).getNextStartedActivity();
        // resolveActivity confirms the card's link lands on the room screen.
        assertEquals(LiveRoomActivity.class.getName(), host.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        channel = channelOf(link);
        // The room's host is in its RTM channel (a second client of the in-process RTM).
        anchor = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local", null);
        anchor.login("host-token", "9022", null);
        // The host joins before the room is built, so HostListener is already listening when the
        // member joins.
        hostChannel = anchor.createChannel(channel, new HostListener());
        hostChannel.join(null);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, link).setup().get();
        run(3000);
        return room;
    }

    /**
     * Taps the room's gift button and builds the panel from the intent it started; each call
     * builds a new panel activity.
     */
    private static LiveGiftBottomActivity openGifts(LiveRoomActivity room) throws Exception {
        room.getChannelFragment().binding.giftButton.performClick();
        Intent opened = shadowOf(room).getNextStartedActivity();
        LiveGiftBottomActivity gifts = Robolectric.buildActivity(LiveGiftBottomActivity.class, opened).setup().get();
        run(1000);
        return gifts;
    }

    private static List<String> shown(LiveChannelFragment page) {
        List<String> texts = new ArrayList<>();
        for (LiveMsgEntity message : page.msgAdapter.getMessages()) texts.add(message.getText());
        return texts;
    }

    /** The view with this id in the message list's row whose view shows the text. */
    private static View rowOf(LiveChannelFragment page, int id, String text) {
        // Searches only attached children, so the row must be on screen; throws when no view with
        // the id contains the text.
        for (int i = 0; i < page.msgRecycler.getChildCount(); i++) {
            TextView view = page.msgRecycler.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().contains(text)) return view;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view has a height and lies within the frame's bounds on screen. */
    private static void assertInside(View view, View frame) {
        // Compares window positions vertically only: the view's top and bottom must lie within the
        // frame's, e.g. a view at 100 with height 50 fits a frame at 0 with height 1920.
        int[] at = new int[2];
        int[] frameAt = new int[2];
        view.getLocationInWindow(at);
        frame.getLocationInWindow(frameAt);
        assertTrue(view.getHeight() > 0);
        assertTrue(at[1] + " " + view.getHeight() + " outside " + frameAt[1] + " " + frame.getHeight(),
                at[1] >= frameAt[1] && at[1] + view.getHeight() <= frameAt[1] + frame.getHeight());
    }

    private static String channelOf(Intent link) throws Exception {
        // Reads the channel name from the JSON carried in the link's intent query parameter.
        return new org.json.JSONObject(link.getData().getQueryParameter("intent")).getString("channel");
    }

    /**
     * Turns the host's channel callbacks into hostSaw strings; count, attribute and leave events
     * are ignored.
     */
    private class HostListener implements RtmChannelListener {
        @Override
        public void onMemberJoined(RtmChannelMember member) {
            hostSaw.add("joined " + member.getUserId());
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            try {
                JSONObject sent = new JSONObject(message.getText());
                // A message with a gift object is logged as gift and its count, any other as its
                // text field, which optString gives as empty when absent.
                JSONObject gift = sent.optJSONObject("gift");
                hostSaw.add("message " + fromMember.getUserId() + " " + (gift == null ? sent.optString("text") : "gift " + gift.optInt("giftCnt")));
            } catch (org.json.JSONException e) {
                // A message that is not JSON fails the test with an AssertionError.
                throw new AssertionError(e);
            }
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
