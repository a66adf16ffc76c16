/*
 * Handles a fetched message history for the chat activity by sorting it by time. If the newest
 * message belongs to the activity's open session, it is marked read and its uuid and status are
 * recorded as the last message.
 */
package app.chat

import com.alroza.milsay.ui.activity.ImChatActivity
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

import app.net.callback.PreferenceStore

import java.util.Collections

class SortedHistoryCallback(private val activity: ImChatActivity) :
    RequestCallbackWrapper<MutableList<IMMessage>>() {
    override fun onResult(code: Int, list: MutableList<IMMessage>?, exception: Throwable?) {
        if (list != null && list.isNotEmpty()) {
            // Sorts in place, oldest first, so the last element is the newest; a null or empty
            // list is ignored.
            Collections.sort(list, FunctionComparator(MessageTimeComparison))


            list[list.size - 1].apply {
                // Messages from another session leave the stored record unchanged.
                if (sessionId == activity.sessionId) {
                    status = MsgStatusEnum.read

                    PreferenceStore.open("last_im_message").putString("uuid", uuid)
                    PreferenceStore.open("last_im_message").putInt(status.value, "status")
                }
            }
        }
    }
}
