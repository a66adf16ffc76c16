/*
 * Receives the result of a voice-connected request as an ApiObserver; the start and failure
 * callbacks have no effect, and success only casts the payload to VoiceConnectedEntity.
 */
package app.ui.callback;

import androidx.annotation.NonNull;

import app.network.ApiException;
import app.network.ApiObserver;

import com.alroza.milsay.bean.VoiceConnectedEntity;

/**
 * 语音接通回调
 */
public final class VoiceConnectedCallback extends ApiObserver {

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object o) {
        VoiceConnectedEntity entity = (VoiceConnectedEntity) o;
    }

    @Override
    public void onException(@NonNull ApiException e) {

    }

}
