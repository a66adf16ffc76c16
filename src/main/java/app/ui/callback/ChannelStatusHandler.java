/*
 * Handles string events for a live channel fragment, with the behaviour picked by the mode given
 * at construction. Mode 0 hides the tip view and refreshes the fragment state whatever the string
 * is. Any other mode reacts only to agora_is_logout while the activity is alive: it shows a toast,
 * sets close type 5 and leaves the channel with reason rtm_logout.
 */
package app.ui.callback;

import android.text.TextUtils;
import android.view.View;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import kotlin.jvm.functions.Function1;

import app.helper.LiveRoomSession;

public final class ChannelStatusHandler implements Function1 {
    public final int mode;
    public final LiveChannelFragment fragment;

    public ChannelStatusHandler(LiveChannelFragment liveChannelFragment, int i2) {
        this.mode = i2;
        this.fragment = liveChannelFragment;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                this.fragment.tipView.setVisibility(View.GONE);
                this.fragment.refreshState();
                break;
            default:
                str = (String) obj;
                LiveChannelFragment liveChannelFragment = this.fragment;
                // Any failed check ends the call with no effect, including an empty string or a
                // string other than agora_is_logout.
                if (liveChannelFragment.getActivity() == null || liveChannelFragment.getActivity().isFinishing() || TextUtils.isEmpty(str) || !str.equals("agora_is_logout")) {
                    break;
                } else {
                    LiveRoomSession.showToast("您的账号已在另一台设备登录");
                    liveChannelFragment.closeType = 5;
                    liveChannelFragment.leaveChannel("rtm_logout");
                    break;
                }
        }
        return null;
    }

}
