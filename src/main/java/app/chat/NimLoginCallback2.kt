/*
 * Handles the reply to an IM login request: it saves the accid and token strings to
 * PreferenceStore, then passes them to the application to log in, while start and error callbacks
 * do nothing.
 */
package app.chat

import com.alroza.milsay.MyApplication
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.auth.LoginInfo
import app.network.ApiException
import app.network.ApiObserver
import app.net.callback.PreferenceStore

class NimLoginCallback2(val application: MyApplication) : ApiObserver<JsonObject>() {

    override fun onStart() {

    }

    override fun onException(e: ApiException) {

    }

    override fun onSuccess(t: JsonObject) {
        val accid = t.get("accid").asString
        PreferenceStore.getInstance().putString("nim_accid", accid)
        val token = t.get("token").asString
        PreferenceStore.getInstance().putString("nim_token", token)
        // Reads the same two fields again, so the login uses exactly the values just saved.
        val loginInfo = LoginInfo(t.get("accid").asString, t.get("token").asString)
        application.loginNim(loginInfo)
    }

}
