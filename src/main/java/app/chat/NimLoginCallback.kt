/*
 * Takes a login response holding accid and token, saves both in the default preference store, then
 * logs in to NIM with the same pair; start and error callbacks do nothing.
 */
package app.chat

import com.alroza.milsay.MyApplication
import com.netease.nimlib.sdk.auth.LoginInfo
import com.google.gson.JsonObject

import app.network.ApiException
import app.network.ApiObserver
import app.net.callback.PreferenceStore

class NimLoginCallback(private val application: MyApplication) :
    ApiObserver<JsonObject>() {

    override fun onStart() {}

    override fun onSuccess(response: JsonObject) {
        PreferenceStore.defaultStore().putString("nim_accid", response["accid"].asString)
        PreferenceStore.defaultStore().putString("nim_token", response["token"].asString)

        application.loginNim(LoginInfo(response["accid"].asString, response["token"].asString))
    }

    override fun onException(e: ApiException) {}
}
