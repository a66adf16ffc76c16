/*
 * Runs whenever the paid-voice hint dialog is dismissed. It notifies LiveRoomActivity's helper
 * with the fragment's activity, which is read at dismissal time rather than when the listener is
 * created.
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.alroza.milsay.ui.activity.LiveRoomActivity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * 付费语音提示窗关闭时
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener{

    public final LiveChannelFragment fragment;

    public DialogDismissListener(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LiveRoomActivity.ActivityHelper.notifyResumed(fragment.getActivity());
    }
}
