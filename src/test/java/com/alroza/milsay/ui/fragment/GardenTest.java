/*
 * Checks the home tab of MainActivity, NewGardenFragment, against an in-process backend. The first
 * test stores a birthday through ApiClient and refreshes the member's status before it builds
 * MainActivity, so the horoscope header shows. It then compares the score, the three entrances and
 * their links, and the question list with its paging. The second test takes the service-agreement
 * dialog, the home fragment's first child fragment, and checks that confirming needs the tick
 * first. Member.run waits let requests and layout finish before anything is read.
 */
package com.alroza.milsay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.UrlUtils;
import app.net.callback.PreferenceStore;
import app.net.callback.UserPrefs;
import app.network.ApiClient;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.bean.UserInfoRequestBody;
import com.alroza.milsay.ui.activity.DiceGameActivity;
import com.alroza.milsay.ui.activity.MainActivity;
import com.alroza.milsay.ui.activity.TarotDisabuseActivity;
import com.alroza.milsay.ui.widget.QAServiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The home tab of a member with a stored birthday: the day's horoscope score, the entrances and the questions. */
@RunWith(RobolectricTestRunner.class)
// A phone's screen, on which the header is laid out and its pictures load and decode.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GardenTest {
    @Test
    public void homeTabShowsTheHoroscopeEntrancesAndQuestions() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000007");
        // The date passed here, 1995-06-18, is repeated in the horoscope request below, so the
        // test can fetch the score that the screen should show.
        new ApiClient(null).api.updateUserInfo(new UserInfoRequestBody("小满", 0, "", 1995, 6, 18, 8, 0)).blockingFirst();
        UrlUtils.INSTANCE.fetchUserStatus();
        Member.run(500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Member.run(2000);
        // Stays null if MainActivity has no NewGardenFragment, and the next assertion then fails
        // with a NullPointerException.
        NewGardenFragment garden = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof NewGardenFragment g) garden = g;

        assertEquals(View.VISIBLE, garden.binding.horoscopeLayout.getVisibility());
        // The day's score for the birthday that the backend holds, not for another date.
        assertEquals(String.valueOf(new ApiClient(null).api.getHoroscope(1995, 6, 18, 0).blockingFirst().getScore()),
                garden.binding.emptyText.getText().toString());
        LinearLayout entrances = garden.getHeaderView().findViewById(R.id.entrances_layout);
        assertEquals(3, entrances.getChildCount());
        // Each entrance takes its height from its picture, so it can be seen and tapped.
        for (int i = 0; i < 3; i++) assertTrue(entrances.getChildAt(i).getLayoutParams().height > 0);
        // The tarot and dice entrances open their screens by the app's own links.
        entrances.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent is resolved through the package manager, so the link must map to that
        // activity by the manifest's intent filters.
        assertEquals(TarotDisabuseActivity.class.getName(), main.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        entrances.getChildAt(1).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(DiceGameActivity.class.getName(), main.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals(3, garden.getQuestionAdapter().getItemCount());
        assertTrue(garden.getQuestionAdapter().getQuestions().get(0).getContent().endsWith("方面的困惑怎么解？"));
        // Below the header, the first question's row lies within the list on screen and shows its own question.
        RecyclerView.ViewHolder row = garden.binding.list.findViewHolderForAdapterPosition(1);
        assertTrue(row != null && row.itemView.getTop() >= 0 && row.itemView.getBottom() <= garden.binding.list.getHeight());
        assertEquals(garden.getQuestionAdapter().getQuestions().get(0).getContent(),
                ((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString());
        // Newest first; loading more after the oldest row brings no row twice.
        assertTrue(Integer.parseInt(garden.getQuestionAdapter().getQuestions().get(0).getPost_id())
                > Integer.parseInt(garden.getQuestionAdapter().getQuestions().get(2).getPost_id()));
        // What the list's load-more gesture runs (ChannelDispatcher 9).
        garden.loadQuestions(3);
        Member.run(2000);
        // The count stays three, so the load-more added no row already shown.
        assertEquals(3, garden.getQuestionAdapter().getItemCount());
    }

    @Test
    public void theServiceAgreementIsGivenOnlyOnceItsTickIsOn() throws Exception {
        BackendServer server = BackendServer.start();
        Member.signIn(server, "13800000008");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Member.run(2000);
        NewGardenFragment garden = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof NewGardenFragment g) garden = g;
        // The agreement dialog is the home fragment's first child fragment once the tab has
        // loaded.
        QAServiceDialog agreement = (QAServiceDialog) garden.getChildFragmentManager().getFragments().get(0);
        TextView confirm = agreement.requireView().findViewById(R.id.tvRefuse);
        ImageView tick = agreement.requireView().findViewById(R.id.ivClose);
        assertEquals("确定", confirm.getText().toString());
        // The constant state of the drawable shown now stands for its picture, so it can be
        // compared after the tick is tapped.
        Drawable.ConstantState off = tick.getDrawable().getCurrent().getConstantState();
        confirm.performClick();
        // Confirming before the tick is on only shows this toast.
        assertEquals("请先同意匿聊服务协议", ShadowToast.getTextOfLatestToast());
        tick.performClick();
        // The tick's two states show two different pictures.
        assertNotSame(off, tick.getDrawable().getCurrent().getConstantState());
        confirm.performClick();
        // Acceptance is stored under the member's uid2 followed by "_qaService", so it is kept per
        // member.
        assertTrue(PreferenceStore.getDefault().getBoolean(UserPrefs.INSTANCE.getUid2() + "_qaService", false));
    }
}
