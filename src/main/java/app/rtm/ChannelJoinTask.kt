/*
 * Runnable that RtmManager.joinChannel starts on its own thread. When given a listener, it creates
 * the channel on the shared client, stores it in manager.channel and then joins it, reporting
 * through JoinCallback.
 */
package app.rtm

import com.alroza.milsay.MyApplication
import io.agora.rtm.RtmChannelListener

/**
 * 加入频道
 */
class ChannelJoinTask(
    private val listener: RtmChannelListener?,
    private val manager: RtmManager,
    private val channelName: String,
    private val actionSuccess: () -> Unit,
    private val actionFail: (Int) -> Unit
) :
    Runnable {
    override fun run() {
        listener?.let {
            manager.channel = MyApplication.rtmClient?.createChannel(channelName, it)
            if (manager.channel == null) {
                MyApplication.rtmClient?.createChannel(channelName, it)
            }
        }
        // With a null listener, nothing is created and whatever channel manager.channel already
        // holds is joined. If that is null, neither lambda runs.
        val rtmChannel = manager.channel
        rtmChannel?.join(RtmManager.JoinCallback(actionSuccess, actionFail))
    }
}
