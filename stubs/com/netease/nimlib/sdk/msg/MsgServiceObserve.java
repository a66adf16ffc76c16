// Stand-in for the NIM SDK's MsgServiceObserve: observers of received messages, of sent messages' status and of the
// recent-contact list.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<? super List<IMMessage>> observer, boolean register);

    void observeMsgStatus(Observer<? super IMMessage> observer, boolean register);

    void observeRecentContact(Observer<? super List<RecentContact>> observer, boolean register);
}
