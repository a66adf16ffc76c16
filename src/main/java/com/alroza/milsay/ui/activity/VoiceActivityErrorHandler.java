/*
 * One-argument callback for the voice call screen where the action code decides how the argument
 * is read: 0 takes an Integer, shows a toast and ends the call; 1 takes a String and re-checks the
 * balance; any other code takes an Integer and posts a ReleaseChannelTask to the UI thread.
 */
package com.alroza.milsay.ui.activity;

import kotlin.jvm.functions.Function1;

public final class VoiceActivityErrorHandler implements Function1<Object, kotlin.Unit> {

    public VoiceActivityErrorHandler(VoiceActivity activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit invoke(Object obj) {
        int i = action;
        VoiceActivity actv = activity;
        switch (i) {
            case 0:
                // The cast runs first, so an argument of another type throws ClassCastException
                // before the toast or the call ending.
                Integer arg = (Integer) obj;
                int defaultCallState = VoiceActivity.DEFAULT_CALL_STATE;
                actv.showToast("\u63a5\u901a\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u53cd\u9988\u7ed9\u6211\u4eec");
                actv.finishCall();
                return null;

            case 1:
                String arg2 = (String) obj;
                int defaultCallState1 = VoiceActivity.DEFAULT_CALL_STATE;
                actv.checkBalance();
                return null;

            default:
                Integer arg3 = (Integer) obj;
                int defaultCallState2 = VoiceActivity.DEFAULT_CALL_STATE;
                // The channel release is moved onto the UI thread instead of running on whichever
                // thread called invoke.
                actv.runOnUiThread(new ReleaseChannelTask());
                return null;
        }
    }

    public final VoiceActivity activity;
    public final int action;
}
