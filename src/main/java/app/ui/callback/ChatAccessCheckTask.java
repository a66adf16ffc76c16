/*
 * Decides, on a channel event, whether the current viewer starts chat, starts link chat, drops
 * back from link chat, or sends a link request. It does nothing while the fragment's
 * remainingSeconds is above zero, when no current user is loaded, or when identity is not 2. The
 * event type and value passed in pick the path, and the user's chat_type picks the action within
 * it.
 */
package app.ui.callback;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.bean.LiveUserResp;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import app.net.callback.UserPrefs;

public final class ChatAccessCheckTask implements Runnable {
    public final int type;
    public final LiveChannelEventHandler handler;
    public final int value;

    public ChatAccessCheckTask(LiveChannelEventHandler liveChannelEventHandler, int i2, int i10) {
        this.handler = liveChannelEventHandler;
        this.type = i2;
        this.value = i10;
    }

    @Override
    public void run() {
        boolean isLiveOwner = false;
        LiveChannelFragment frag = this.handler.fragment;
        if (frag.remainingSeconds > 0) {
            return;
        }
        LiveUserResp liveUserResp = frag.currentUser;
        if (liveUserResp == null || frag.identity != 2) {
            return;
        }
        // Only type 2 with value 1 takes the second path. For example, type 2 with value 0, or
        // type 3 with value 1, goes to startChat or startLinkChat.
        if (this.type == 2 && this.value == 1) {
            isLiveOwner = true;
        }
        if (!isLiveOwner) {
            if (liveUserResp.getChat_type() == 0) {
                frag.startChat();
                return;
            } else {
                frag.startLinkChat();
                return;
            }
        }
        // For chat_type 1 the chat is reset, set to state 0 and the chat view redrawn with 1; any
        // other chat_type sends a link request instead.
        if (liveUserResp.getChat_type() == 1) {
            frag.resetChat();
            frag.setChatState(0);
            frag.updateChatView(frag.chatView, 1);
        } else {
            // The type 6 message carries the current user's uid, name and avatar plus the local
            // RTM uid and the channel id. It is shown locally, sent through the session and then
            // passed to sendLinkRequest, in that order.
            LiveMsgEntity liveMsgEntity = new LiveMsgEntity();
            liveMsgEntity.setType(6);
            liveMsgEntity.setUid(frag.currentUser.getRtm_uid());
            liveMsgEntity.setLmId(UserPrefs.getRtmUid());
            liveMsgEntity.setName(frag.currentUser.getNickname());
            liveMsgEntity.setLmChannel(frag.channelId);
            liveMsgEntity.setLmAvatar(frag.currentUser.getAvatar());
            frag.addLocalMessage(liveMsgEntity);
            frag.liveRoomSession.sendMessage(liveMsgEntity);
            frag.sendLinkRequest(liveMsgEntity);
        }
    }

}
