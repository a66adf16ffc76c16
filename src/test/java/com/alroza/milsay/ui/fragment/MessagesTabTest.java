package com.alroza.milsay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.ui.activity.ImChatActivity;
import com.alroza.milsay.ui.activity.MainActivity;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The messages tab of the main screen: its unread dot, the system notices and the private chats.
 * The app joins its IM observers once per process, to the first test's app, so the chats run first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagesTabTest {
    private MainActivity main;

    /** A member logged in, on the main screen, the messages tab tapped. */
    private NewsFragment openMessagesTab(BackendServer server, String phone) throws Exception {
        Member.logIn(server, phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Member.run(1000);
        main.binding.tabHost.getChildAt(2).performClick();
        Member.run(1500);
        return (NewsFragment) fragment(main.getSupportFragmentManager().getFragments(), NewsFragment.class);
    }

    @Test
    public void theNoticeDotComesOnTheShownTabAndTheListsSwitch() throws Exception {
        NewsFragment news = openMessagesTab(BackendServer.start(), "13800000031");
        // The new account's welcome notice is unread: the dot shows and the messages page stays alone.
        assertEquals(View.VISIBLE, main.binding.tabHost.getChildAt(2).findViewById(R.id.tab_unread_dot).getVisibility());
        assertFalse(news.isHidden());
        assertTrue(fragment(main.getSupportFragmentManager().getFragments(), NewGardenFragment.class).isHidden());

        news.binding.chatTab.performClick();
        Member.run(300);
        assertFalse(fragment(news.getChildFragmentManager().getFragments(), PrivateChatFragment.class).isHidden());
        assertTrue(fragment(news.getChildFragmentManager().getFragments(), SystemNewsFragment.class).isHidden());
        news.binding.systemTab.performClick();
        Member.run(300);
        assertFalse(fragment(news.getChildFragmentManager().getFragments(), SystemNewsFragment.class).isHidden());
    }

    @Test
    public void noticesCountTheirUnreadAndReadingOneClearsItsDot() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000032");
        // A second member follows the first: a second notice.
        Member.signIn(server, "13800000033");
        new ApiClient(null).api.follow(String.valueOf(server.uidOfPhone("13800000032"))).blockingFirst();
        NewsFragment news = openMessagesTab(server, "13800000032");
        SystemNewsFragment notices = (SystemNewsFragment) fragment(news.getChildFragmentManager().getFragments(), SystemNewsFragment.class);
        assertEquals("2", notices.binding.tvCount.getText().toString());
        RecyclerView list = notices.binding.listView;
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.unread_dot).getVisibility());

        tap(row(list, 0), R.id.message_title);
        Member.run(1000);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.unread_dot).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.unread_dot).getVisibility());
        assertEquals("1", notices.binding.tvCount.getText().toString());
        row(list, 1).findViewById(R.id.message_container).performClick();
        Member.run(1000);
        assertEquals(View.GONE, notices.binding.tvCount.getVisibility());
        assertEquals(View.GONE, main.binding.tabHost.getChildAt(2).findViewById(R.id.tab_unread_dot).getVisibility());
        // 清空消息 deletes every notice and its rows go; a pull-up on the empty list has nothing more to load.
        notices.binding.firstText.performClick();
        Member.run(1000);
        assertEquals(0, list.getAdapter().getItemCount());
        pull(notices.binding.refreshLayout, -100);
        Member.run(1000);
    }

    @Test
    public void noticesPageNewestFirstAndEveryPullFinishes() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000035");
        int member = server.uidOfPhone("13800000035");
        // A consultant follows the member 19 times: with the welcome, 20 notices, more than a page of 15.
        for (int i = 0; i < 19; i++) {
            follow(server, 10001, member, "POST");
            follow(server, 10001, member, "DELETE");
        }
        NewsFragment news = openMessagesTab(server, "13800000035");
        SystemNewsFragment notices = (SystemNewsFragment) fragment(news.getChildFragmentManager().getFragments(), SystemNewsFragment.class);
        RecyclerView list = notices.binding.listView;
        // A pull-down reloads page 1; scrolled to its end, a pull-up adds the five older notices, the welcome last.
        pull(notices.binding.refreshLayout, 100);
        Member.run(1000);
        list.scrollToPosition(14);
        Member.run(300);
        pull(notices.binding.refreshLayout, -100);
        Member.run(1000);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("欢迎", ((TextView) row(list, 19).findViewById(R.id.message_title)).getText().toString());
        // A notice that came meanwhile shows on top after the next pull-down.
        follow(server, 10002, member, "POST");
        list.scrollToPosition(0);
        Member.run(300);
        pull(notices.binding.refreshLayout, 100);
        Member.run(1000);
        assertEquals("月下听风 关注了你", ((TextView) row(list, 0).findViewById(R.id.search_content)).getText().toString());
    }

    @Test
    public void chatsListNewestFirstAndEachNotificationOpensItsSender() throws Exception {
        BackendServer server = BackendServer.start();
        NewsFragment news = openMessagesTab(server, "13800000034");
        String me = "acc" + server.uidOfPhone("13800000034");
        send("acc10001", "星语老师", me, "在吗", "看到请回复");
        Member.run(200);
        send("acc10002", "月影老师", me, "你好");
        Member.run(1000);

        // Each notification opens the chat of its own sender.
        List<String> opened = new ArrayList<>();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) opened.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("SessionId"));
        assertTrue(opened.contains("acc10001") && opened.contains("acc10002"));

        news.binding.chatTab.performClick();
        Member.run(500);
        PrivateChatFragment chats = (PrivateChatFragment) fragment(news.getChildFragmentManager().getFragments(), PrivateChatFragment.class);
        RecyclerView list = chats.binding.listView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.unread_count_view)).getText().toString());
        assertEquals("2", ((TextView) row(list, 1).findViewById(R.id.unread_count_view)).getText().toString());

        // Pinned, the older conversation comes first; deleted, the other goes.
        row(list, 1).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("置顶", menu.getListView().getAdapter().getItem(1));
        menu.getListView().performItemClick(null, 1, 1);
        Member.run(800);
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.unread_count_view)).getText().toString());
        row(list, 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Member.run(800);
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("acc10001", chat.getStringExtra("SessionId"));
    }

    /** A consultant's own IM client sends these texts to the member. */
    private static void send(String account, String nick, String to, String... texts) {
        NimServer.registerAccount(account, account + "-token", nick);
        NimCore peer = new NimCore();
        peer.login(new LoginInfo(account, account + "-token"));
        for (String text : texts) peer.sendMessage(MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text), false);
    }

    /** A consultant's own app, outside the project, follows or unfollows the member with its token. */
    private static void follow(BackendServer server, int consultant, int member, String method) throws Exception {
        Member.backend(server, method, "forum/following/" + member, server.token(consultant), "{}");
    }

    /** A finger's drag down the refresh layout (step > 0) or up it, in four moves of step px. */
    public static void pull(View layout, int step) {
        for (int i = 0; i < 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, action, 100, layout.getHeight() * (step > 0 ? 0.2f : 0.8f) + i * step, 0));
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the middle of the row's view with this id. */
    private static void tap(View row, int id) {
        View view = row.findViewById(id);
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        row.getLocationInWindow(origin);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() / 2f, 0));
    }

    private static Fragment fragment(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) if (type.isInstance(f)) return f;
        return null;
    }
}
