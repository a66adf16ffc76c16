/*
 * One click handler serves several controls of a live channel fragment, and the type fixed at
 * construction picks the action. The actions end the live session, start a call in one of two
 * modes, dismiss dialogs, or toggle the local microphone mute through the fragment's RTC engine.
 * Every branch reads and writes fragment fields directly. The fragment must therefore have created
 * the views and dialogs a branch touches before that click can arrive.
 */
package app.ui.callback;

import android.view.View;

import app.helper.LiveRoomSession;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;
import com.umeng.analytics.MobclickAgent;

public final class LiveChannelActionClickListener implements View.OnClickListener {

    /**
     * Types 0 to 4 select fixed actions, and any other value falls into the mute toggle.
     */
    public final int type;
    public final LiveChannelFragment fragment;

    public LiveChannelActionClickListener(LiveChannelFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                fragment.finishLive("noFollowFinish");
                return;
            }
            case 1: {
                // A call needs both the anchor's and the current user's profiles, so a click
                // before either has loaded is ignored.
                if (fragment.anchorInfo == null) return;
                if (fragment.userInfo == null) return;

                fragment.tipLayout.setVisibility(View.GONE);
                MobclickAgent.onEvent(fragment.getActivity(), "1_Live_express");
                // Chat type 1 always starts call mode 0. Otherwise mode 1 starts only if the
                // anchor is not already linked with someone; if it is, a message is shown instead.
                if (fragment.userInfo.getChat_type() == 1) {
                    fragment.startCall(0);
                } else if (fragment.isLinking) {
                    fragment.showMessage("主播正在连麦,请稍后拨打～");
                } else {
                    fragment.startCall(1);
                }
                return;
            }
            case 2: {
                int defaultValue = LiveChannelFragment.DEFAULT_VALUE;
                fragment.startCall(0);
                return;
            }
            case 3: {
                fragment.payHintDialog.dismiss();
                return;
            }
            case 4: {
                fragment.leaveDialog.dismiss();
                // Leave type 5 is stored before finishLive runs, so finishLive can read it.
                fragment.leaveType = 5;
                fragment.finishLive("");
                return;
            }
            default: {
                // The flag is flipped first, and the engine is told to mute when the old state was
                // unmuted. A negative return means failure, so the XOR flips the flag back and
                // keeps it in step with the engine. On success the button icon follows the new
                // flag.
                boolean wasMuted = fragment.isMuted;
                fragment.isMuted = !wasMuted;
                int muteLocalAudioStream = fragment.liveManager.rtcEngine.muteLocalAudioStream(!wasMuted);
                if (muteLocalAudioStream < 0) {
                    fragment.liveManager.getClass();
                    LiveRoomSession.showToast("切换是否静音失败");
                    fragment.isMuted ^= true;
                } else if (fragment.isMuted) {
                    fragment.muteButton.setImageResource(2131231217);
                } else {
                    fragment.muteButton.setImageResource(2131231075);
                }
                return;
            }
        }
    }
}
