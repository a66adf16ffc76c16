/*
 * Exercises the chat tab of MainActivity for two members against an in-process backend.
 * openChatTab refreshes the member's status, builds a new MainActivity, taps the second bottom tab
 * and returns the ChatFragment. That fragment's pages hold AttentionFragment at index 0 and
 * CompanyFragment at index 2. The consult test taps through CompanyFragment's tabs with page,
 * compares nicknames and on-screen positions, and then reopens the tab after a paid chat to see
 * the served list. The follow test follows a recommended consultant through ApiClient and reopens
 * the tab. The main field always holds the activity built last, from which card taps start
 * screens.
 */
package com.alroza.milsay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecommendAdapter;
import app.helper.UrlUtils;
import app.network.ApiClient;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.bean.RecommendListEntity;
import com.alroza.milsay.ui.activity.ImChatActivity;
import com.alroza.milsay.ui.activity.MainActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat tab: its welfare banner, the consultants online, of each specialty and who served the member, the followed and recommended cards. */
@RunWith(RobolectricTestRunner.class)
// The screen that the app's PNGs show: the consult list's height follows it.
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// The benefits dialog shows once per install, and the app's preference store outlives a test: the consult page goes first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTabTest {
    /**
     * Replaced on each openChatTab call, so after a reopen it points at the new activity whose
     * started intents the follow test reads.
     */
    private MainActivity main;

    @Test
    public void consultPageShowsTheFreeMinutesAndEachSpecialtysOwnConsultants() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000008");
        ChatFragment chat = openChatTab();
        // A new member's free minutes, in the banner and the one-time benefits dialog.
        assertEquals("3", chat.binding.titleText.getText().toString().replaceAll("[^0-9]", ""));
        assertEquals("恭喜获得3项新人福利", ((TextView) chat.getNewUserDialog().requireView().findViewById(R.id.benefits_count)).getText().toString());
        // Index 2 of the chat fragment's pages is the consult page.
        CompanyFragment company = (CompanyFragment) chat.getFragments().get(2);
        // A member whom nobody has served has no 服务过 tab; 在线 lists the consultants at the app now.
        assertFalse(company.getTitles().contains("服务过"));
        assertEquals("[星语老师, 月下听风]", nicknames(page(company, "在线")));
        // Pages are found by title index because the 服务过 tab exists only for some members and
        // would shift fixed indices.
        RecommendListFragment onlinePage = (RecommendListFragment) company.getFragments().get(company.getTitles().indexOf("在线"));
        RecyclerView online = onlinePage.binding.listView;
        // The second card's bottom within the list's height means at least two cards fit on the
        // 640dp screen set by the config.
        assertTrue(online.getChildCount() > 1 && online.getChildAt(1).getBottom() <= online.getHeight());
        // A pull-up finds no second page, and the load-more finishes.
        MessagesTabTest.pull(onlinePage.binding.refreshLayout, -100);
        Member.run(1000);
        assertEquals(RefreshState.None, onlinePage.binding.refreshLayout.getState());
        // The pager takes the height left under the tabs, so once the banner scrolls off all of it shows.
        View pager = company.binding.tabBinding.pager;
        assertTrue(pager.getBottom() <= ((View) pager.getParent()).getHeight());
        // Scrolled to the end of a longer 在线 list (9 cards), the last card's 咨询 lies clear of the 提问 float.
        RecommendAdapter nine = (RecommendAdapter) online.getAdapter();
        while (nine.getRecommends().size() < 9) nine.getRecommends().add(nine.getRecommends().get(0));
        nine.notifyDataSetChanged();
        // The outer scroll view first moves the banner off, then the inner list scrolls to
        // position 8; together they bring the last card into view.
        company.binding.scrollView.fullScroll(View.FOCUS_DOWN);
        online.scrollToPosition(8);
        Member.run(1000);
        // The list cannot scroll further down, so position 8 is the end.
        assertFalse(online.canScrollVertically(1));
        assertFalse(Rect.intersects(onScreen(online.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.menu_button)),
                onScreen(main.binding.centerBinding.floatButton)));
        for (String specialty : new String[]{"事业", "学业"}) {
            RecommendAdapter list = page(company, specialty);
            assertEquals(1, list.getRecommends().size());
            // Each specialty page has one card whose introduction ends with 擅长 and the specialty;
            // the regex drops everything through 擅长, leaving for example "事业".
            assertEquals(specialty, list.getRecommends().get(0).getIntroduce().replaceAll(".*擅长", ""));
        }
        // The card's price, read in fen, is the coins a minute that the consultant's calls charge.
        RecyclerView cards = ((RecommendListFragment) company.getFragments().get(company.getTitles().indexOf("学业"))).binding.listView;
        layout(cards);
        // show_price equals the price text plus the unit suffix, so the card prints only the
        // number.
        assertEquals(((RecommendAdapter) cards.getAdapter()).getRecommends().get(0).getShow_price(),
                ((TextView) cards.getChildAt(0).findViewById(R.id.free_price_text)).getText() + "币/分钟");

        // After a paid chat with one consultant, 服务过 lists that one only.
        Member.paidChat(server, "13800000008", 10001);
        // A fresh MainActivity loads the paid chat that the backend now records.
        company = (CompanyFragment) openChatTab().getFragments().get(2);
        assertEquals("[塔罗小鹿]", nicknames(page(company, "服务过")));
    }

    /** The list of the consult page's tab with this title, after a tap on the tab. */
    private static RecommendAdapter page(CompanyFragment company, String title) throws InterruptedException {
        // A missing title gives index -1, for which getTabAt returns null, so a missing tab fails
        // here with a NullPointerException.
        int tab = company.getTitles().indexOf(title);
        company.binding.tabBinding.tabLayout.getTabAt(tab).view.performClick();
        // Waits for the tapped page's list request to answer.
        Member.run(1500);
        return (RecommendAdapter) ((RecommendListFragment) company.getFragments().get(tab)).binding.listView.getAdapter();
    }

    private static String nicknames(RecommendAdapter list) {
        List<String> names = new ArrayList<>();
        // Names keep adapter order, so the bracketed comparisons check order as well as
        // membership.
        for (RecommendListEntity.RecommendEntity r : list.getRecommends()) names.add(r.getNickname());
        return names.toString();
    }

    @Test
    public void followPageShowsRecommendedCardsThenAFollowedConsultantWhoseCardOpensTheChat() throws Exception {
        Member.signIn(BackendServer.start(), "13800000009");
        ChatFragment chat = openChatTab();
        // Tab 0 of the chat fragment is the follow page.
        chat.binding.tabLayout.getTabAt(0).view.performClick();
        Member.run(1500);
        AttentionFragment attention = (AttentionFragment) chat.getFragments().get(0);
        RecyclerView cards = attention.binding.headerBinding.recyclerView;
        layout(cards);
        // Nobody followed yet: recommended consultants, each with its heat and queue.
        assertEquals("热度 0", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_nums)).getText().toString());
        assertEquals("排队 0人", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_lineup)).getText().toString());
        assertTrue(cards.getChildAt(0).findViewById(R.id.tv_nums).getHeight() > 0);
        assertTrue(cards.getChildAt(0).findViewById(R.id.tv_lineup).getHeight() > 0);

        // Once the member follows one, the next start of the app shows that consultant's card.
        new ApiClient(null).api.follow(String.valueOf(attention.getAdapter().getItems().get(0).getUid())).blockingFirst();
        attention = (AttentionFragment) openChatTab().getFragments().get(0);
        // With a followed consultant, the adapter's from value becomes "follow".
        assertEquals("follow", attention.getAdapter().getFrom());
        cards = attention.binding.headerBinding.recyclerView;
        layout(cards);
        cards.getChildAt(0).performClick();
        Intent chatOpened = shadowOf(main).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chatOpened.getComponent().getClassName());
        assertFalse(chatOpened.getStringExtra("SessionId").isEmpty());
    }

    /** The member's MainActivity, with the status that the backend answers, and a tap on the chat tab. */
    private ChatFragment openChatTab() throws Exception {
        // Status is fetched before MainActivity is built, so the activity starts from the
        // backend's current answer.
        UrlUtils.INSTANCE.fetchUserStatus();
        Member.run(500);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Member.run(1000);
        // Child 1 of the bottom tab host is the chat tab.
        main.binding.tabHost.getChildAt(1).performClick();
        Member.run(3000);
        // Only the support manager's top-level fragments are searched; if none is a ChatFragment
        // the test fails with the assertion below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ChatFragment chat) return chat;
        throw new AssertionError("no chat tab");
    }

    /**
     * Puts a view's bounds in window coordinates, so views under different parents can be compared
     * with Rect.intersects.
     */
    static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * measure(0, 0) gives an unspecified spec in both directions, and the fixed 1080 by 1920
     * layout then makes the RecyclerView bind and place children, so getChildAt returns cards.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }
}
