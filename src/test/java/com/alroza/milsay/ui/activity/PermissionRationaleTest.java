/*
 * Opens a chat, switches to voice input and holds the voice button. Before any system request, a
 * PermissionsDialog must show the rationale text. Continuing leads to a RECORD_AUDIO request. A
 * denial turns the dialog into one that opens the app's details settings. Pressing again shows the
 * first rationale once more, and a grant starts recording. The answer helper plays the system's
 * part: it delivers the result to the activity by hand and resets the flag that marks a pending
 * request.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.ui.widget.PermissionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The rationale before a permission request, here the chat's voice button and the record permission. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRationaleTest {
    @Test
    public void theRationaleComesFirstAGrantRecordsAndADenialPointsToTheSettings() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000041");
        // The session is opened by its IM account id through the SessionId extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class).putExtra("SessionId", "acc10000");
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, open).setup().get();
        // 1500 ms lets the chat finish loading before the voice button is used.
        Member.run(1500);
        // Switches the chat to voice input, whose press target is imChatVoiceTv.
        chat.binding.imChatVoiceImg.performClick();

        press(chat);
        PermissionsDialog rationale = shown(chat);
        assertEquals("需要申请您的“录音权限”，用于聊天时发送语音消息", text(rationale, R.id.content_permissions));
        // No system request yet: the rationale always comes first.
        assertNull(shadowOf(chat).getLastRequestedPermission());
        answer(chat, rationale, PackageManager.PERMISSION_DENIED);
        // Refused for good: the dialog now leads to the app's settings page.
        PermissionsDialog refused = shown(chat);
        // The refused dialog's text is longer than the first rationale's, which tells the two
        // states apart.
        assertEquals("需要申请您的“录音权限”，用于聊天时发送语音消息或语音连麦通话。", text(refused, R.id.content_permissions));
        refused.requireView().findViewById(R.id.go_to_settings).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.alroza.milsay", settings.getData().toString());
        // Lets the dialog close after the settings page is opened.
        Member.run(300);

        press(chat);
        // After a denial, a new press starts from the first rationale again rather than the
        // refused dialog.
        assertEquals("需要申请您的“录音权限”，用于聊天时发送语音消息", text(shown(chat), R.id.content_permissions));
        answer(chat, shown(chat), PackageManager.PERMISSION_GRANTED);
        // Recording has started once the voice text shows the drag-to-cancel hint.
        assertEquals(chat.getString(R.string.drag_cancel_send), chat.binding.imChatVoiceTv.getText().toString());
    }

    private static void press(ImChatActivity chat) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN at (10, 10) with no ACTION_UP, so the button stays held.
        chat.binding.imChatVoiceTv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Member.run(300);
    }

    /** Continue on the rationale, and the system's answer to the request that it makes. */
    private static void answer(ImChatActivity chat, PermissionsDialog rationale, int result) throws InterruptedException {
        // The rationale's continue button shares its id with the refused dialog's settings button,
        // so its label is checked to be sure which dialog this is.
        assertEquals("去开启", text(rationale, R.id.go_to_settings));
        rationale.requireView().findViewById(R.id.go_to_settings).performClick();
        Member.run(300);
        ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
        // Only the first requested permission is checked.
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // The grant is recorded before the result is delivered, so any self-check of the
        // permission inside the callback agrees with the result.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // The system's own delivery ends the request, so that the activity may ask again.
        ReflectionHelpers.setField(chat, "mHasCurrentPermissionsRequest", false);
        Member.run(300);
    }

    private static PermissionsDialog shown(ImChatActivity chat) {
        for (Fragment fragment : chat.getSupportFragmentManager().getFragments()) {
            // Fragments still being removed are skipped, so a dismissed dialog still listed is not
            // returned.
            if (fragment instanceof PermissionsDialog && fragment.isAdded() && !fragment.isRemoving()) return (PermissionsDialog) fragment;
        }
        return null;
    }

    private static String text(PermissionsDialog dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }
}
