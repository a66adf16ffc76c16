/*
 * The caller's lambda runs at most once per request, only on success, with the list's first
 * element. Any later entries are ignored.
 */
package app.helper

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * Hands the first fetched profile to the caller; a failure or an empty answer reports nothing.
 */
class SendSuccessCallback(private val onResult: (NimUserInfo) -> Unit) : RequestCallback<List<NimUserInfo>> {
    override fun onSuccess(result: List<NimUserInfo>?) {
        result?.firstOrNull()?.let { onResult.invoke(it) }
    }

    override fun onFailed(code: Int) {
    }

    override fun onException(exception: Throwable?) {
    }
}
