/*
 * Handles the reply to a chat-login request: on success it reads a ChatLoginEntity, picks the app
 * key, user id and token, stores the id, then creates the RTM client and logs it in. On failure it
 * only sets rtmLoggedIn to false, and onStart does nothing.
 */
package com.alroza.milsay

import app.chat.RtmLoginCallback as ChatRtmLoginCallback
import app.network.ApiException
import app.network.ApiObserver
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import com.alroza.milsay.bean.ChatLoginEntity
import io.agora.rtm.RtmClient

class RtmLoginCallback(private val application: MyApplication):
    ApiObserver<Any?>() {
    override fun onStart() {


    }

    override fun onSuccess(o: Any?) {

        // The cast throws ClassCastException if the reply is not a ChatLoginEntity, so no RTM
        // setup happens in that case.
        val chatLoginEntity = o as ChatLoginEntity
        if (chatLoginEntity.appid.isNotEmpty()) {
            MyApplication.appKey = chatLoginEntity.appid
        }

        // An rtm_uid of 0 means the server sent none, so the uid of the stored account is used
        // instead.
        var rTMuid =
            if ((chatLoginEntity.rtm_uid) != 0) {
                chatLoginEntity.rtm_uid
            } else {
                MyApplication.instance
                UserPrefs.getUserAccountInfo().uid
            }

        // An empty rtm_token falls back to the general token.
        var rTMtoken =
            if ((chatLoginEntity.rtm_token).isEmpty()) {
                chatLoginEntity.token
            } else {
                chatLoginEntity.rtm_token
            }


        PreferenceStore.getInstance()
            .putInt(rTMuid, "rtmUid")
        // appKey must already be updated above, because createInstance reads it here.
        MyApplication.rtmClient = RtmClient.createInstance(
            application,
            MyApplication.appKey,
            application.rtmListener
        )
        MyApplication.rtmClient?.login(
            rTMtoken,
            rTMuid.toString(),
            ChatRtmLoginCallback()
        )
    }

    override fun onException(e: ApiException) {
        MyApplication.rtmLoggedIn = false
    }

}
