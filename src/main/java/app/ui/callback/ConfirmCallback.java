/*
 * A Function0 that dispatches on mode. Mode 0 posts the fragment's onChannelJoined to the UI
 * thread. Mode 1 logs an analytics event and confirms the invite with argument 0. Any other mode
 * finishes the call on a VoiceCallCallback's voice activity. It always returns null.
 */
package app.ui.callback;

import com.alroza.milsay.ui.activity.VoiceCallCallback;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.functions.Function0;

public final class ConfirmCallback implements Function0 {

    public final int mode;
    /**
     * Must be a LiveChannelFragment for modes 0 and 1 and a VoiceCallCallback otherwise, or the
     * cast in invoke throws ClassCastException.
     */
    public final Object target;

    public ConfirmCallback(int mode, Object object) {
        this.mode = mode;
        target = object;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                LiveChannelFragment fragment = (LiveChannelFragment) target;
                fragment.postOnUiThread(fragment::onChannelJoined);
                break;
            case 1:
                MobclickAgent.onEvent(((LiveChannelFragment) target).getActivity(), "live_invite_confirm");
                ((LiveChannelFragment) target).confirmInvite(0);
                break;
            default:
                ((VoiceCallCallback) target).voiceActivity.finishCall();
                break;
        }
        return null;
    }

}
