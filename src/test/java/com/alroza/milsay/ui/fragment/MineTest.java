package com.alroza.milsay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.helper.LiveBusHelper;
import app.helper.UrlUtils;
import app.info.AppInfo;
import app.net.callback.PreferenceStore;
import app.network.ApiClient;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.MyApplication;
import com.alroza.milsay.bean.NicknameRequestBody;
import com.alroza.milsay.ui.activity.MainActivity;
import com.alroza.milsay.ui.activity.PerfectUserInfoActivity;
import com.alroza.milsay.ui.activity.StartTracelessActivity;
import com.alroza.milsay.ui.activity.TracelessExplainActivity;
import com.alroza.milsay.ui.activity.WalletActivity;
import com.alroza.milsay.ui.activity.WebBrowserActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Mine tab of MainActivity: the member's header and entries, and the traceless-mode switch. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private MainActivity main;

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mineTabShowsTheMemberAndOpensItsEntries() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000026");
        new ApiClient(null).api.updateNickname(new NicknameRequestBody("小满")).blockingFirst();
        server.setBalance(server.uidOfPhone("13800000026"), 12);
        // As the splash does: the backend's online status, which shows the archives entry.
        UrlUtils.INSTANCE.fetchUserStatus();
        Member.run(500);
        // The stand-in's online status keeps the invite entry off; it is on as the app stores it when the backend turns it on.
        PreferenceStore.getDefault().putBoolean("invite_status_" + AppInfo.getVersionName(MyApplication.getInstance()), true);
        MineFragment mine = openTab(3, MineFragment.class);

        assertEquals("小满", mine.binding.nickNameText.getText().toString());
        assertEquals("12", mine.binding.balanceText.getText().toString());
        mine.binding.inviteEntryLayout.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(PerfectUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("type", 0));
        mine.binding.menuItemLayout.performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, mine.binding.inviteLayout.getVisibility());
        mine.binding.inviteLayout.performClick();
        assertEquals(WebBrowserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Scrolled to the end, the last row's word 设置 lies clear of the 举报 float.
        ScrollView page = (ScrollView) mine.binding.menuEntryLayout.getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        Member.run(500);
        assertFalse(page.canScrollVertically(1));
        assertFalse(Rect.intersects(ChatTabTest.onScreen(((ViewGroup) mine.binding.menuEntryLayout).getChildAt(0)),
                ChatTabTest.onScreen(main.binding.leftBinding.rootLayout)));
        // The main screen opened on this tab by its index, as the countdown pages open it, shows this tab.
        Intent toMine = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3);
        assertEquals(3, Robolectric.buildActivity(MainActivity.class, toMine).setup().get().binding.tabHost.getCurrentTab());
    }

    @Test
    public void tracelessModeStartsOnAcceptStaysOffOnDeclineAndASecondTapEndsIt() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000027");
        MineFragment mine = openTab(3, MineFragment.class);
        List<Object> countdown = new ArrayList<>();
        LiveBusHelper.observeEvent("start_count_down", countdown::add);

        mine.binding.incognitoText.performClick();
        Intent explainIntent = shadowOf(main).getNextStartedActivity();
        TracelessExplainActivity explain = Robolectric.buildActivity(TracelessExplainActivity.class, explainIntent).setup().get();
        // Declined on the start page: the explanation stays and the mode stays off at the backend.
        answer(explain, false);
        assertFalse(explain.isFinishing());
        assertEquals(1, mode());
        // Accepted: the explanation closes with type 1 and the Mine tab switches the mode on.
        answer(explain, true);
        assertTrue(explain.isFinishing());
        shadowOf(main).receiveResult(explainIntent, shadowOf(explain).getResultCode(), shadowOf(explain).getResultIntent());
        Member.run(1500);
        assertEquals(0, mode());
        assertTrue(mine.binding.incognitoText.isSelected());
        // The tabs' countdown starts from the hour that the backend answers.
        assertEquals(List.of(3600), countdown);

        // A second tap switches it off without the explanation.
        mine.binding.incognitoText.performClick();
        Member.run(1500);
        assertEquals(1, mode());
        assertFalse(mine.binding.incognitoText.isSelected());
    }

    /** Opens the start page from the explanation, taps accept or decline there and hands its result back. */
    private static void answer(TracelessExplainActivity explain, boolean accept) {
        explain.binding.iconView.performClick();
        Intent startIntent = shadowOf(explain).getNextStartedActivity();
        StartTracelessActivity start = Robolectric.buildActivity(StartTracelessActivity.class, startIntent).setup().get();
        (accept ? start.binding.bannerText : start.binding.bannerImage).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());
        shadowOf(explain).receiveResult(startIntent, shadowOf(start).getResultCode(), shadowOf(start).getResultIntent());
    }

    private static int mode() {
        return new ApiClient(null).api.getMineInfo().blockingFirst().get("status").getAsInt();
    }

    private <T extends Fragment> T openTab(int tab, Class<T> type) throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Member.run(2000);
        }
        main.binding.tabHost.getChildAt(tab).performClick();
        Member.run(1500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
