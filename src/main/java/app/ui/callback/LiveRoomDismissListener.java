/*
 * Notifies LiveRoomActivity's helper each time the attached popup window is dismissed; the
 * fragment's activity is looked up at dismissal, not at construction.
 */
package app.ui.callback;

import android.widget.PopupWindow;

import com.alroza.milsay.ui.activity.LiveRoomActivity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * 弹窗关闭回调
 */
public final class LiveRoomDismissListener implements PopupWindow.OnDismissListener {

    public final LiveChannelFragment fragment;

    @Override
    public final void onDismiss() {
        LiveRoomActivity.ActivityHelper.notifyResumed(fragment.getActivity());
    }

    public LiveRoomDismissListener(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

}
