package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.bean.NewImChatBean;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One-to-one chat: a member writes to a consultant, whose own IM client (a second client) answers. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    @Test
    public void aTypedMessageReachesTheConsultantAndTheAnswerShowsInTheList() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000017");
        String me = "acc" + server.uidOfPhone("13800000017");
        // The consultant's own client, logged in to the IM server with a token of its own.
        String consultant = "acc10000";
        NimServer.registerAccount(consultant, "consultant-token", "星语老师");
        NimCore peer = new NimCore();
        peer.login(new LoginInfo(consultant, "consultant-token"));
        List<IMMessage> received = new ArrayList<>();
        peer.observeReceiveMessage(received::addAll, true);

        // The chat as the app's notification opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class).putExtra("SessionId", consultant);
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, intent).setup().get();
        Member.run(1500);
        chat.binding.imChatEdit.setText("老师您好，想问问事业");
        chat.binding.imChatSendTv.performClick();
        Member.run(1000);
        assertEquals(1, received.size());
        assertEquals(me, received.get(0).getFromAccount());
        assertEquals("老师您好，想问问事业", received.get(0).getContent());
        assertTrue(shown(chat).contains("老师您好，想问问事业"));
        assertEquals("", chat.binding.imChatEdit.getText().toString());

        peer.sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "你好，请说说具体情况"), false);
        Member.run(1000);
        assertTrue(shown(chat).contains("你好，请说说具体情况"));
        // The messages show as rows of the chat's list.
        assertTrue(chat.binding.newImChatRecycler.getChildCount() > 0);
    }

    private static List<String> shown(ImChatActivity chat) {
        List<String> texts = new ArrayList<>();
        for (NewImChatBean bean : chat.messageAdapter.messages) if (bean != null && bean.getMessage() != null) texts.add(bean.getMessage().getContent());
        return texts;
    }
}
