/*
 * Click handler for a popup window, with the behaviour set by mode. Mode 0 opens the wallet page
 * through a URI whose scheme is an app string resource, notifies LiveRoomActivity that it resumed,
 * and then closes the popup. Every other mode closes the popup and calls the fragment's
 * onPopupDismissed.
 */
package app.ui.callback;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.alroza.milsay.ui.activity.LiveRoomActivity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import app.helper.UrlUtils;

/**
 * 弹窗点击：0 跳转钱包，其余关闭弹窗
 */
public final class PopupClickListener implements View.OnClickListener {

    public final int mode;
    public final LiveChannelFragment fragment;
    public final PopupWindow window;

    public PopupClickListener(LiveChannelFragment fragment, PopupWindow window, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                LiveChannelFragment frag = this.fragment;
                // requireActivity throws if the fragment is detached, while the getActivity call
                // below may return null.
                UrlUtils.handleUri(frag.requireActivity(), frag.requireActivity().getString(2131886737) + "://wallet?intent={}");
                FragmentActivity activity = frag.getActivity();
                LiveRoomActivity.ActivityHelper.notifyResumed(activity);
                window.dismiss();
                break;
            }
            default: {
                LiveChannelFragment cancelable = this.fragment;
                // The popup is dismissed before the fragment is told, so onPopupDismissed runs
                // with the window already closed.
                window.dismiss();
                cancelable.onPopupDismissed();
            }
        }
    }
}
