/*
 * Confirm callback for choice dialogs of the live channel fragment. Type 1 sends a resumed notice
 * to the room activity. Any other type asks the live manager to switch the role to 2 and ends the
 * session if that fails. The class also formats the unread message badge.
 */
package app.ui.callback;

import android.view.View;

import com.alroza.milsay.ui.activity.LiveRoomActivity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import app.helper.LiveRoomSession;
import app.dialog.ChoiceDialog;

public final class LiveChannelStatusCallback implements ChoiceDialog.DialogConfirmListener {

    public final int type;
    public final LiveChannelFragment fragment;

    public LiveChannelStatusCallback(LiveChannelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(int clickedButtonTag) { onSwitchResult(clickedButtonTag); }

    public void onSwitchResult(int status) {
        switch (type) {
            case 1: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                LiveRoomActivity.ActivityHelper.notifyResumed(fragment.getActivity());
                return;
            }
            default: {
                int result = fragment.liveManager.setRole(2);

                // A negative result means the role change failed. A toast is shown, and the
                // session ends with a reason that holds the code, so -3 gives
                // yuyin_change_role_-3.
                if (result < 0) {
                    fragment.liveManager.getClass();
                    LiveRoomSession.showToast("挂断失败，正在退出畅聊室");
                    fragment.finishLive("yuyin_change_role_" + result);
                }
                return;
            }
        }
    }

    public void updateUnreadBadge(int count) {
        // A count of zero hides the badge. Other counts appear between a leading dot and a fixed
        // suffix, and anything above 99 is capped, so 150 shows 99+ while 7 shows 7.
        if (count == 0) {
            fragment.unreadView.setVisibility(View.GONE);
        } else {
            fragment.unreadView.setVisibility(View.VISIBLE);
            fragment.unreadView.setText(new StringBuilder().append("● ").append(count > 99 ? "99+" : count).append("条新消息").toString());
        }
    }
}
