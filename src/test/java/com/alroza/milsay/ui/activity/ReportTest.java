package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reporting a consultant from the chat's menu: a too short reason is refused, a reason of ten characters is sent. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Test
    public void theChatMenuOpensTheReportWhoseReasonReachesTheBackend() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000020");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class).putExtra("SessionId", "acc10001");
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, open).setup().get();
        Member.run(1500);
        chat.binding.imChatMore.performClick();
        chat.getPopupWindow().getContentView().findViewById(R.id.chat_open_tv).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals("10001", intent.getStringExtra("uid"));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        report.binding.contentInput.setText("  太短了  ");
        report.binding.submitButton.performClick();
        Member.run(500);
        assertEquals(report.getString(R.string.v1_report_reason_too_short), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        report.binding.contentInput.setText("私下索要联系方式并要求转账");
        report.binding.submitButton.performClick();
        Member.run(1000);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
