/*
 * Sends fifteen messages in a paid chat, so the first one scrolls out of view, then opens the
 * search from the chat's menu. A word found in no message shows the empty state; a word in the
 * first and the last message lists two results. Picking the older result closes the search and
 * scrolls the chat back to that message. The chat and the search screen share state only through
 * the started intent and the chat's scroll position.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.alroza.milsay.bean.NewImChatBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching a chat: from the chat's menu, a word finds the messages that hold it, and picking one goes back to it. */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchTest {
    @Test
    public void aWordFindsItsMessagesAndAPickedOneLeadsBackToTheChat() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000018");
        // In a paid consultation the member writes without the day's limit of three.
        server.paidOrder(server.uidOfPhone("13800000018"), 10000, 30);
        // The session id carries the same 10000 as the paid order, so the chat is the paid one and
        // the daily limit does not apply.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class).putExtra("SessionId", "acc10000");
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, open).setup().get();
        Member.run(1500);
        // More messages than the screen holds, the first and the last holding the word.
        for (int i = 0; i <= 14; i++) {
            // Only messages 0 and 14 contain 事业; the thirteen between read "第i个问题", so searching
            // that word should find exactly two.
            chat.binding.imChatEdit.setText(i == 0 ? "想问问今年的事业" : i == 14 ? "事业上有贵人吗" : "第" + i + "个问题");
            chat.binding.imChatSendTv.performClick();
            Member.run(300);
        }

        LinearLayoutManager rows = (LinearLayoutManager) chat.binding.newImChatRecycler.getLayoutManager();
        int picked = -1;
        for (int i = 0; i < chat.messageAdapter.messages.size(); i++) {
            NewImChatBean bean = chat.messageAdapter.messages.get(i);
            // Keeps the index of the last row whose text equals the first message, skipping rows
            // with no bean or no message.
            if (bean != null && bean.getMessage() != null && "想问问今年的事业".equals(bean.getMessage().getContent())) picked = i;
        }
        // The first message must already be above the first visible row, so the jump back after
        // the search shows up as a real scroll; the message carries both numbers.
        assertTrue(picked + " < " + rows.findFirstVisibleItemPosition(), picked >= 0 && picked < rows.findFirstVisibleItemPosition());

        chat.binding.imChatMore.performClick();
        // The live_channel_detail entry of the menu popup starts the search screen.
        chat.getPopupWindow().getContentView().findViewById(R.id.live_channel_detail).performClick();
        Intent link = shadowOf(chat).getNextStartedActivity();
        SearchMsgActivity search = Robolectric.buildActivity(SearchMsgActivity.class, link).setup().get();
        // A word that no message holds gives an empty list and the empty-state text.
        search.binding.searchInput.setText("旅行");
        Member.run(500);
        assertEquals(0, search.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.binding.tvEmpty.getVisibility());
        assertEquals("没有找到相关聊天记录", search.binding.tvEmpty.getText().toString());

        search.binding.searchInput.setText("事业");
        Member.run(500);
        assertEquals(2, search.getAdapter().getItemCount());
        assertEquals(View.GONE, search.binding.tvEmpty.getVisibility());
        // Measuring and laying out at a fixed size makes the recycler create the row views that
        // are clicked. Row 1 must lead to the older message for the last check to pass, so the
        // results come newest first.
        search.binding.resultList.measure(0, 0);
        search.binding.resultList.layout(0, 0, 1080, 1920);
        search.binding.resultList.getChildAt(1).performClick();
        Member.run(500);
        // Picking a result finishes the search screen and returns to the chat.
        assertTrue(search.isFinishing());
        // The chat scrolled back to the picked (older) message.
        assertTrue(rows.findFirstVisibleItemPosition() <= picked && picked <= rows.findLastVisibleItemPosition());
    }
}
