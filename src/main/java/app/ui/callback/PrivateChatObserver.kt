/*
 * Acts as a nimlib Observer that asks the private chat fragment to schedule a refresh on every
 * event, whatever the list contains.
 */
package app.ui.callback

import com.alroza.milsay.ui.fragment.PrivateChatFragment
import com.netease.nimlib.sdk.Observer
import java.io.Serializable

class PrivateChatObserver(private val fragment: PrivateChatFragment) :
    Observer<List<*>>, Serializable {

    override fun onEvent(data: List<*>?) {
        fragment.scheduleRefresh()
    }
}
