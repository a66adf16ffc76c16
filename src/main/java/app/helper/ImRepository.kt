/*
 * Runs a NIM message search for a keyword in one peer-to-peer session. The reply reaches the found
 * and error callbacks through ImRequestCallback, set on the call that searchMessage returns. One
 * lazy shared instance serves all callers.
 */
package app.helper

import com.alroza.milsay.ui.activity.SearchErrorHandler
import com.alroza.milsay.ui.activity.SearchSuccessCallback
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * The chat's messages kept by IM: a keyword search of one private chat, answered to the search
 * screen's callbacks.
 */
class ImRepository {

    @Suppress("UNCHECKED_CAST")
    fun searchMessage(sessionId: String, keyword: String, onFound: SearchSuccessCallback, onError: SearchErrorHandler) {
        NIMClient.getService(MsgService::class.java).searchMessage(SessionTypeEnum.P2P, sessionId, keyword)
            .setCallback(ImRequestCallback(onFound, onError) as RequestCallback<List<IMMessage>>)
    }

    companion object {
        @JvmStatic
        val instance: ImRepository by lazy { ImRepository() }
    }
}
