/*
 * Receives the result of a remark-name lookup for one live message and applies it in one of two
 * ways chosen by mode. In mode 0, while the activity is alive, the message is always added to the
 * adapter. It is renamed first when the first result has a non-empty nickname, and the adapter is
 * told whether the list is at the bottom. Any other mode acts only on a non-empty result, handing
 * the message and the found name to a MarkNameTask on the UI thread.
 */
package app.ui.callback;

import android.text.TextUtils;

import app.chat.MarkNameTask;
import app.data.ListCallback;

import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.bean.MarkNickName;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import java.util.List;

/**
 * 查询备注名后更新消息昵称
 */
public final class NickNameLookupCallback implements ListCallback {

    public final int mode;
    public final LiveChannelFragment fragment;
    public final LiveMsgEntity entity;

    public NickNameLookupCallback(LiveChannelFragment fragment, LiveMsgEntity entity, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onResult(List list) {
        switch (mode) {
            case 0:
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                // A null list still shows the message under its original name; an empty list
                // reaches the same result through the else branch.
                if (list == null) {
                    // isAtBottom is read at insertion time, so the adapter knows whether the
                    // reader was already viewing the latest messages.
                    fragment.msgAdapter.addMessage(entity, LiveChannelFragment.isAtBottom(fragment.msgRecycler));
                } else {
                    if (!list.isEmpty()) {
                        MarkNickName markNickName = (MarkNickName) list.get(0);
                        // Only the first entry is consulted; a null entry or empty nickname keeps
                        // the name the message already had.
                        if (markNickName != null && !(TextUtils.isEmpty(markNickName.getNickname()))) {
                            entity.setName(markNickName.getNickname());
                        }
                    }
                    fragment.msgAdapter.addMessage(entity, LiveChannelFragment.isAtBottom(fragment.msgRecycler));
                }
                break;
            default:
                // Unlike mode 0, this path does nothing at all for a null or empty result, leaving
                // the message as it was.
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || list == null || list.isEmpty()) {
                    return;
                }
                MarkNickName markNickName = (MarkNickName) list.get(0);
                if (!TextUtils.isEmpty(markNickName.getNickname())) {
                    // The rename is posted with runOnUiThread as MarkNameTask mode 1, carrying the
                    // fragment, message and found nickname.
                    fragment.getActivity().runOnUiThread(new MarkNameTask(fragment, entity, markNickName, 1));
                }
        }
    }
}
