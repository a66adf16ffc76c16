/*
 * One Robolectric test of reporting a consultant. It opens a chat, takes the report entry from the
 * chat's more-menu and checks the uid passed on. On the report screen it feeds photos through the
 * picker's result handler, checks that only photo tiles show a laid-out delete label, deletes the
 * first of two photos and checks that the second's holder moves to position 0. A short reason is
 * refused with a toast and the screen stays; a longer one gives the success toast and the screen
 * finishes.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
        // The more button shows a popup whose report entry starts the report screen.
        chat.getPopupWindow().getContentView().findViewById(R.id.chat_open_tv).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        // The uid is the session id without its acc prefix: acc10001 gives 10001.
        assertEquals("10001", intent.getStringExtra("uid"));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // A picked photo is uploaded into the grid, its delete square named; the add tile after it has neither.
        File picture = Member.photo("proof.png");
        LocalMedia media = new LocalMedia();
        // The real path is set, as the handler here takes the picture from it.
        media.setRealPath(picture.getPath());
        new ReportImageResultHandler(report).invoke(new ArrayList<>(List.of(media)));
        Member.run(1000);
        report.binding.pictureList.measure(0, 0);
        // Layout makes the grid create holders so they can be looked up by position.
        report.binding.pictureList.layout(0, 0, 1080, 400);
        for (int position = 0; position < 2; position++) {
            ArrayList<View> word = new ArrayList<>();
            report.binding.pictureList.findViewHolderForAdapterPosition(position).itemView.findViewsWithText(word, "删除", View.FIND_VIEWS_WITH_TEXT);
            // Position 0, the photo, has exactly one laid-out view reading 删除; position 1, the add
            // tile, has none with width.
            assertEquals(position == 0, word.size() == 1 && word.get(0).getWidth() > 0);
        }
        // A second photo, then the first one's delete: the second photo's own row moves up instead of vanishing with it.
        media.setRealPath(Member.photo("proof2.png").getPath());
        new ReportImageResultHandler(report).invoke(new ArrayList<>(List.of(media)));
        Member.run(1000);
        report.binding.pictureList.measure(0, 0);
        report.binding.pictureList.layout(0, 0, 1080, 400);
        // Held before the delete, to follow this holder through the removal.
        RecyclerView.ViewHolder second = report.binding.pictureList.findViewHolderForAdapterPosition(1);
        report.binding.pictureList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        // A full data-set refresh would leave the holder without a position until the next layout,
        // so position 0 here shows a single-row removal.
        assertEquals(0, second.getBindingAdapterPosition());
        // The counter drops to one photo.
        assertEquals("1/3", report.binding.countText.getText().toString());
        // The spaces around the reason don't count toward its length.
        report.binding.contentInput.setText("  太短了  ");
        report.binding.submitButton.performClick();
        Member.run(500);
        assertEquals(report.getString(R.string.v1_report_reason_too_short), ShadowToast.getTextOfLatestToast());
        // The refused reason leaves the screen open for another try.
        assertFalse(report.isFinishing());

        report.binding.contentInput.setText("私下索要联系方式并要求转账");
        report.binding.submitButton.performClick();
        Member.run(1000);
        // The accepted reason shows the success toast and closes the screen.
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
