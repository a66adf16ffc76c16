/*
 * Serves as a one-argument string callback for the private chat screen; only the
 * refresh_chat_message_data event schedules a refresh, and any other string is ignored.
 */
package app.ui.callback

import kotlin.jvm.internal.Lambda
import com.alroza.milsay.ui.fragment.PrivateChatFragment

class PrivateChatMessageListener(val fragment: PrivateChatFragment) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) {
        if ("refresh_chat_message_data" == p1) {
            fragment.scheduleRefresh()
        }
    }
}
