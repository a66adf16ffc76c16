/*
 * Shows five dialogs that get their content in their constructors on a plain FragmentActivity,
 * runs the main looper so they are added, then recreates the activity and checks by tag that none
 * of them was brought back. The tags used with show must match the tags checked after recreation.
 */
package com.alroza.milsay.ui.widget;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.ui.callback.ConfirmAction;
import com.alroza.milsay.bean.AppUpdateEntity;
import com.alroza.milsay.bean.AskChatKnownEntity;
import com.alroza.milsay.bean.LiveUserResp;
import com.alroza.milsay.ui.fragment.ChatFragment;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The dialogs that take what they show in their constructors (the mic invitation, the call's cost notice, the
 * new member's benefits, a permission's reason, the update) when their screen is recreated, as a rotation does.
 */
@RunWith(RobolectricTestRunner.class)
public class RecreatedDialogTest {
    @Test
    public void aDialogRebuiltWithoutWhatItShowsCloses() {
        // setup moves the activity to resumed, so the show calls below can commit.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager shown = screen.get().getSupportFragmentManager();
        LiveUserResp anchor = new LiveUserResp();
        anchor.setNickname("星语老师");
        new LiveInviteDialog(anchor, () -> Unit.INSTANCE).show(shown, "invite");
        AskChatKnownEntity.NoticeBean notice = new AskChatKnownEntity.NoticeBean();
        notice.setContent("每分钟10币");
        notice.setTime(3);
        new RationalConsumerDialog(notice, () -> Unit.INSTANCE, () -> Unit.INSTANCE).show(shown, "notice");
        new NewUserBenefitsDialog(3, new ConfirmAction(new ChatFragment())).show(shown, "benefits");
        new PermissionsDialog(() -> Unit.INSTANCE, () -> Unit.INSTANCE).show(shown, "permission");
        AppUpdateEntity update = new AppUpdateEntity();
        update.setVersion_name("2.0.0");
        new AppUpdateDialog(update).show(shown, "update");
        // show commits its transaction later on the main looper, so idling here adds the dialogs
        // before the recreation.
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation destroys the activity and builds a new one from its saved state, which is
        // when the fragment manager would restore the saved dialogs.
        screen.recreate();
        // Runs what the recreation left on the looper, so any dialog that closes itself is already
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        for (String tag : new String[]{"invite", "notice", "benefits", "permission", "update"}) {
            // The tag is the assertion message, so a failure names the dialog that stayed.
            assertNull(tag, screen.get().getSupportFragmentManager().findFragmentByTag(tag));
        }
    }
}
