package com.alroza.milsay.ui.activity;

import com.alroza.milsay.base.BaseAppcompatActivity;
import com.alroza.milsay.bean.PrepareRequestBody;

import kotlin.jvm.functions.Function1;
import app.network.ApiClient;
import app.network.RxActivityTransformer;

/**
 * Function1 on a base activity: mode 0 switches MainActivity to its second tab, any other value
 * starts a voice call prepare request.
 */
public final class BaseActivityCallback implements Function1<Object, kotlin.Unit> {
    public final int mode;
    public final BaseAppcompatActivity activity;

    public BaseActivityCallback(BaseAppcompatActivity baseAppcompatActivity, int i) {
        this.mode = i;
        this.activity = baseAppcompatActivity;
    }

    @Override
    public final kotlin.Unit invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((MainActivity) this.activity).binding.tabLayout.setCurrentTab(1);
                return null;

            default:
                // The activity must be a VoiceActivity in this branch, or the cast throws.
                VoiceActivity voiceActivity = (VoiceActivity) this.activity;
                // The Integer argument is sent as a string, for example 2 becomes "2"; a null
                // argument becomes "null".
                String callType = "" + (Integer) obj;
                ApiClient apiClient = new ApiClient(null);
                PrepareRequestBody prepareRequestBody = new PrepareRequestBody(voiceActivity.uid, callType, voiceActivity.callSource);
                // The reply goes to VoiceInviteCallback, tied to the activity's lifecycle.
                apiClient.api.prepareVoice(prepareRequestBody).compose(new RxActivityTransformer<>(voiceActivity)).subscribe(new VoiceInviteCallback(voiceActivity));
                return null;
        }
    }
}
