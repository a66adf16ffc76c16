/*
 * A Runnable that renames one chat message to the remark nickname and asks the fragment's message
 * adapter to redraw. Its fields are public and fixed at construction. It touches
 * fragment.msgAdapter directly, so it belongs on the thread that owns that adapter.
 */
package app.chat;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.bean.MarkNickName;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * Shows a message that is already listed under the sender's remark name (NickNameLookupCallback).
 */
public final class MarkNameTask implements Runnable {
    public final LiveChannelFragment fragment;
    public final LiveMsgEntity entity;
    public final MarkNickName markNickName;
    public final int mode;

    public MarkNameTask(LiveChannelFragment fragment, LiveMsgEntity entity, MarkNickName markNickName, int mode) {
        this.fragment = fragment;
        this.entity = entity;
        this.markNickName = markNickName;
        this.mode = mode;
    }

    @Override
    public void run() {
        entity.setName(markNickName.getNickname());
        // Redraws every row, since the message's row position is not known here.
        fragment.msgAdapter.notifyDataSetChanged();
    }
}
