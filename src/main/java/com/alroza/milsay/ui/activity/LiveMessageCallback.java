/*
 * Single-argument Kotlin function whose mode decides what target is. Mode 0 treats it as
 * MainActivity, turns on the unread dot and rebuilds the tabs, ignoring the argument. Any other
 * mode treats it as LiveChannelFragment and forwards the argument, a LiveMsgEntity, to the
 * fragment's LiveRoomSession.
 */
package com.alroza.milsay.ui.activity;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import app.helper.LiveRoomSession;
import kotlin.jvm.functions.Function1;

public final class LiveMessageCallback implements Function1 {
    public final int mode;
    public final Object target;

    public LiveMessageCallback(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.setHasUnreadDot(true);
                mainActivity.setupTabs(true);
                return null;

            default:
                LiveChannelFragment liveChannelFragment = (LiveChannelFragment) this.target;
                LiveMsgEntity liveMsgEntity = (LiveMsgEntity) obj;
                // Nothing is sent once the fragment has no activity or the activity is finishing,
                // and a null session or message is dropped.
                if (liveChannelFragment.getActivity() != null && !liveChannelFragment.getActivity().isFinishing()) {
                    LiveRoomSession messageHelper = liveChannelFragment.messageHelper;
                    if (messageHelper != null && liveMsgEntity != null) {
                        messageHelper.sendMessage(liveMsgEntity);
                    }
                }
                return null;
        }
    }
}
