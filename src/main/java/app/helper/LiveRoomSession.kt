/*
 * Keeps one live room's Agora RTC engine, its video view and the list of chat messages sent from
 * here. It also wraps leaving the channel, switching the client role and sending RTM messages.
 * sendMessage serializes with toJson and sends through the shared RtmManager using the
 * application's RTM client, reporting failures as long toasts. leaveChannel tears down in a fixed
 * order: RTM leave, RTM channel release, RTC leave, then engine destroy. Both leaveChannel and
 * setRole need rtcEngine to be set first.
 */
package app.helper

import android.text.TextUtils
import android.view.SurfaceView
import android.widget.Toast
import app.rtm.RtmManager
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.ui.activity.ConstantNullFunction0 as VoiceNoopAction
import com.alroza.milsay.ui.activity.WebProxyDispatcher
import io.agora.rtc.RtcEngine
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable
import java.util.LinkedList

class LiveRoomSession : Serializable {

    // rtc engine
    @JvmField var rtcEngine: RtcEngine? = null

    // rtc video view
    @JvmField var surfaceView: SurfaceView? = null

    // cached rtm messages
    val messages = LinkedList<LiveMsgEntity>()

    fun leaveChannel() {
        // With no engine set, only a toast is shown and nothing is torn down.
        if (rtcEngine == null) {
            showToast("离开频道失败")
            return
        }
        RtmManager.getInstance().leave(
            VoiceNoopAction(2),
            WebProxyDispatcher(1)
        )
        RtmManager.getInstance().channel?.release()
        // The channel is left on the instance before the static RtcEngine.destroy releases the
        // engine.
        rtcEngine!!.leaveChannel()
        RtcEngine.destroy()
    }

    /**
     * Returns -1 when no engine is set, otherwise setClientRole's result; a negative code also
     * shows a toast pointing at microphone permission.
     */
    fun setRole(role: Int): Int {
        if (rtcEngine == null) {
            showToast("加入频道失败")
            return -1
        }
        val ret = rtcEngine!!.setClientRole(role)
        if (ret < 0) {
            showToast("切换身份失败！请检查麦克风权限，多次失败请重进畅聊室!")
        }
        return ret
    }

    /**
     * Synchronized on this session, so each call's append to messages and its send request run
     * without another send interleaving.
     */
    @Synchronized
    fun sendMessage(message: LiveMsgEntity) {
        val msg = toJson(message)
        // Without the application's RTM client the message is neither cached nor sent.
        val rtmClient = MyApplication.rtmClient
            ?: return
        val rtmMessage = rtmClient.createMessage()
        rtmMessage.text = msg

        // The message is cached before the send result is known, so a failed message stays in
        // messages.
        messages.add(message)

        RtmManager.getInstance().sendMessage(
            rtmMessage,
            {},
            { showToast("消息发送失败") }
        )
    }

    companion object {
        @JvmStatic fun showToast(text: String?) {
            if (TextUtils.isEmpty(text)) {
                return
            }
            Toast.makeText(MyApplication.getInstance().applicationContext, text, Toast.LENGTH_LONG).show()
        }

        /**
         * A null message gives an empty string. Zero uid, targetUid or lmId, a liveLMFreeTime of 0
         * or less, and an empty audience are left out, and org.json's put also drops any key whose
         * value is null. Example: uid 0 with targetUid 42 yields "targetUid":42 and no uid key.
         */
        fun toJson(message: LiveMsgEntity?): String {
            if (message == null) return ""
            val jsonObject = JSONObject()
            try {
                jsonObject.put("type", message.type)
                jsonObject.put("name", message.name)
                jsonObject.put("text", message.text)
                jsonObject.put("imgUrl", message.imgUrl)
                jsonObject.put("avatar", message.avatar)
                jsonObject.put("region", message.region)

                if (message.uid != 0) {
                    jsonObject.put("uid", message.uid)
                }
                if (message.targetUid != 0) {
                    jsonObject.put("targetUid", message.targetUid)
                }
                if (message.lmId != 0) {
                    jsonObject.put("lmId", message.lmId)
                }
                val userInfo = message.userInfo
                userInfo?.let {
                    val ui = JSONObject()

                    // fanLevel is written only with a non-empty lvImageUrl and a value above 0, so
                    // userInfo can end up as {}.
                    if (!TextUtils.isEmpty(it.lvImageUrl)) {
                        ui.put("lvImageUrl", it.lvImageUrl)
                        if (it.fanLevel > 0) {
                            ui.put("fanLevel", it.fanLevel)
                        }
                    }
                    jsonObject.put("userInfo", ui)
                }

                jsonObject.put("lmAvatar", message.lmAvatar)
                jsonObject.put("lmChannel", message.lmChannel)
                jsonObject.put("identifier", message.identifier)
                jsonObject.put("liveLMDuartionTime", message.liveLMDuartionTime)
                jsonObject.put("lvImageUrl", message.lvImageUrl)

                if (message.hasGift()) {
                    val gift = JSONObject()
                    gift.put("giftUrl", message.gift!!.giftUrl)
                    gift.put("svgUrl", message.gift!!.svgUrl)
                    gift.put("giftCnt", message.gift!!.giftCnt)
                    gift.put("giftName", message.gift!!.giftName)

                    jsonObject.put("gift", gift)
                }
                if (message.liveLMFreeTime > 0) {
                    jsonObject.put("liveLMFreeTime", message.liveLMFreeTime)
                }
                val audience = message.audience
                if (!audience.isEmpty()) {
                    val arr = JSONArray()
                    for (entity in audience) {
                        val item = JSONObject()
                        // Audience entries with uid 0 carry only the avatar.
                        if (entity.uid != 0) {
                            item.put("uid", entity.uid)
                        }
                        item.put("avatar", entity.avatar)
                        arr.put(item)
                    }
                    jsonObject.put("audience", arr)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jsonObject.toString()
        }
    }
}
