/*
 * Runnable posted through postToUi to show one message via the fragment's displayMessage; every
 * mode value leads to the same call.
 */
package app.ui.callback;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * Runnable - 展示一条消息
 */
public final class MessageRefreshTask implements Runnable {
    /**
     * Callers pass 0 or 1; the value does not change what run does.
     */
    public final int mode;
    public final LiveChannelFragment fragment;
    public final LiveMsgEntity entity;

    public MessageRefreshTask(LiveChannelFragment fragment, LiveMsgEntity entity, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                fragment.displayMessage(entity);
                break;
            default:
                fragment.displayMessage(entity);
                break;
        }
    }
}
