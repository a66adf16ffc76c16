/*
 * Turns a state change into a channel message. A new LiveMsgEntity aimed at targetUid is sent
 * through the fragment's message manager, and errors are shown as a toast of the exception
 * message.
 */
package app.ui.callback;

import androidx.annotation.NonNull;

import app.callback.ActionCallback;
import app.network.ApiException;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * 状态变化时发送频道消息
 */
public final class LiveMessageCallback implements ActionCallback {

    public final LiveChannelFragment fragment;

    public LiveMessageCallback(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(int targetUid, int subType, boolean state) {
        LiveMsgEntity entity = new LiveMsgEntity();
        entity.setTargetUid(targetUid);
        // subType 1 maps to type 11 when state is true and 13 when false, and subType 2 maps to
        // type 12; any other subType sends the entity with no type set.
        if (subType == 1) {
            if (state) entity.setType(11);
            else entity.setType(13);
        } else if (subType == 2) {
            entity.setType(12);
        }
        fragment.msgManager.sendMessage(entity);
    }

    @Override
    public final void onError(@NonNull ApiException e) {
        fragment.msgManager.showToast(e.getMessage());
    }

}
