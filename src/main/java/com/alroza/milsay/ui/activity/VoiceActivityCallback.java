package com.alroza.milsay.ui.activity;

import kotlin.jvm.functions.Function0;

/**
 * Function0 whose behaviour is picked by mode: 0 (the cost confirmed) shows an outgoing call's balance dialog,
 * any other value ends the call.
 */
public final class VoiceActivityCallback implements Function0<kotlin.Unit> {
    public final VoiceCallCallback owner;
    public final int mode;

    public VoiceActivityCallback(VoiceCallCallback callback, int i) {
        mode = i;
        owner = callback;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (mode) {
            case 0:
                // The member confirmed the cost: an outgoing call's balance dialog (contact_cs) goes on with
                // the call; a received invitation keeps its 拒绝/接听 on top.
                if (owner.voiceActivity.getConnected()) {
                    owner.voiceActivity.isHint = true;
                    VoiceActivity.showInsufficientDialog(owner.voiceActivity);
                }
                return null;

            // Every mode other than 0 lands here, so an unexpected value ends the call rather than
            // doing nothing.
            default:
                owner.voiceActivity.finishCall();
                return null;
        }
    }
}
