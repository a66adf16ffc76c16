/*
 * Observes a voice-connect API call: start and ApiException are ignored, and a successful result
 * is cast to VoiceConnectedEntity, which throws on any other type.
 */
package com.alroza.milsay.ui.fragment

import androidx.annotation.NonNull
import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.bean.VoiceConnectedEntity

class VoiceConnectCallback : ApiObserver<Any>() {
    override fun onStart() {}
    override fun onException(@NonNull exception: ApiException) {}
    override fun onSuccess(@NonNull data: Any) {
        val connectedEntity = data as VoiceConnectedEntity
    }
}
