/*
 * Reacts to an observer event in one of three ways picked by the type code given at construction,
 * with the target cast to match. For code 0, a batch of incoming messages that arrives while a
 * screen other than the chat activity is on top is marked unread and raises three badge counts.
 * The newest message may also post a system notification, and it is recorded in preferences. Code
 * 1 passes the batch to the open chat activity, and any other code asks the private chat fragment
 * to refresh.
 */
package app.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Build
import android.util.Log

import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.alroza.milsay.bean.attachment.AstroAttachment
import com.alroza.milsay.bean.attachment.CustomAttachment
import com.alroza.milsay.bean.attachment.MyCustomAttachment
import com.alroza.milsay.ui.activity.ImChatActivity
import com.alroza.milsay.ui.fragment.PrivateChatFragment
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

import app.helper.ActivityTracker
import app.helper.LiveBusHelper
import app.net.callback.PreferenceStore
import androidx.core.app.NotificationCompat

import java.io.Serializable
import java.util.Random

/**
 * The type code must match the target's class: 0 with MyApplication, 1 with ImChatActivity and any
 * other value with PrivateChatFragment, or the cast in onEvent throws ClassCastException.
 */
class ChatEventHandler(private val target: ComponentCallbacks, private val type: Int) :
    Observer<Any?>, Serializable {
    /**
     * The payload is cast without checking its elements; for codes 0 and 1 it is expected to be a
     * list of IMMessage or null, and a null or empty list does nothing.
     */
    override fun onEvent(t: Any?) {
        when (type) {
            0 -> {
                (target as MyApplication).run {
                    val messages = t as List<IMMessage>?
                    ActivityTracker.instance.getTopActivity()?.let { activity ->
                        if (activity !is ImChatActivity) {

                            // When no top activity is tracked, or the top one is ImChatActivity,
                            // this whole branch is skipped, including the badge counts and the
                            // preference writes.
                            if (!messages.isNullOrEmpty()) {
                                // Every message in the batch is flagged unread here, before the
                                // status test and the status write below.
                                messages.indices.forEach { idx -> messages[idx].status = MsgStatusEnum.unread }
                                // Each of the three slots is set with count 1; when BNV is null
                                // the safe calls skip all three.
                                MyApplication.getInstance().BNV?.setCount(12, 1)
                                MyApplication.getInstance().BNV?.setCount(13, 1)
                                MyApplication.getInstance().BNV?.setCount(11, 1)

                                // Only the last entry drives the notification and the stored
                                // record, so a batch of five messages gives one notification, for
                                // messages[4].
                                val msg = messages[messages.size - 1]
                                Log.i("====s=======", "======x======")

                                // The label lets the attachment check below leave just this
                                // notification block with return@notify, while the preference
                                // writes after it still run.
                                run notify@{
                                    when {
                                        // Messages sent by this side never raise a notification.
                                        msg.status != MsgStatusEnum.read &&
                                                msg.direct != MsgDirectionEnum.Out -> {
                                            // Custom messages are labelled by their attachment's
                                            // type string, and an unknown type or an astro
                                            // attachment without custom_astro gives empty text;
                                            // every other message type shows its content.
                                            val content = when (msg.msgType) {
                                                MsgTypeEnum.custom -> {
                                                    // If the attachment is not a CustomAttachment, or
                                                    // its type is null, the notification is skipped.
                                                    when ((msg.attachment as? CustomAttachment)?.getType() ?: return@notify) {
                                                        "chat" -> "${MyApplication.getInstance().getString(R.string.voice_chat)}"
                                                        "comment" -> "${MyApplication.getInstance().getString(R.string.say_comment)}"
                                                        "href" -> "${MyApplication.getInstance().getString(R.string.up_link)}"
                                                        "service" -> "${(msg.attachment as MyCustomAttachment).title}"
                                                        "invite_chat" -> "${MyApplication.getInstance().getString(R.string.voice_chat)}"
                                                        "astro" -> (msg.attachment as AstroAttachment).custom_astro?.let {
                                                            "${it.title}"
                                                        } ?: ""
                                                        "image" -> "${MyApplication.getInstance().getString(R.string.imageabove)}"
                                                        "card" -> "${MyApplication.getInstance().getString(R.string.card)}"
                                                        else -> ""
                                                    }
                                                }
                                                else -> "${msg.content}"
                                            }
                                            val appContext = applicationContext
                                            val fromNick = msg.fromNick
                                            val sessionId = msg.sessionId
                                            // Any exception while building or posting the
                                            // notification is caught and dropped, so the
                                            // preference writes below still happen.
                                            try {
                                                val manager = appContext.getSystemService("notification") as NotificationManager
                                                val intent = Intent().apply {
                                                    setClass(appContext, ImChatActivity::class.java)
                                                    putExtra("SessionId", sessionId)
                                                    // The intent is launched from the application
                                                    // context, outside any activity task, where Android
                                                    // expects FLAG_ACTIVITY_NEW_TASK.
                                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                }
                                                // The session id's hash is the request code, so
                                                // different sessions normally get separate
                                                // PendingIntents with their own SessionId extra;
                                                // FLAG_IMMUTABLE is required when targeting Android
                                                // 12 or later.
                                                val pendingIntent = PendingIntent.getActivity(appContext, sessionId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE)
                                                // Vibration pattern: wait 1000 ms, then vibrate 1000
                                                // ms.
                                                val vibration = longArrayOf(1000L, 1000L)
                                                // The default channel id and name both come from the
                                                // same string resource; the device checks below may
                                                // replace them.
                                                var channelId = appContext.resources.getString(2131886180)
                                                var channelName = appContext.resources.getString(2131886180)
                                                val manufacturer = Build.MANUFACTURER
                                                // Some vendors require their own channel id and name
                                                when {
                                                    "xiaomi".equals(manufacturer, ignoreCase = true) -> {
                                                        // The branches are tried in order, so a device
                                                        // matching two groups takes the first one, and a
                                                        // device matching none keeps the resource values.
                                                        channelId = "112143"
                                                        channelName = "即时消息"
                                                    }
                                                    "oppo".equals(manufacturer, ignoreCase = true) ||
                                                            "oppo".equals(Build.BRAND, ignoreCase = true) ||
                                                            "oneplus".equals(manufacturer, ignoreCase = true) -> {
                                                        channelId = "IM"
                                                        channelName = "通讯信息"
                                                    }
                                                    "vivo".equals(manufacturer, ignoreCase = true) ||
                                                            "vivo".equals(Build.BRAND, ignoreCase = true) ||
                                                            "realme".equals(Build.BRAND, ignoreCase = true) ||
                                                            "iqoo".equals(Build.BRAND, ignoreCase = true) -> {
                                                        channelId = "IM"
                                                        channelName = "即时消息"
                                                    }
                                                    "huawei".equals(manufacturer, ignoreCase = true) -> {
                                                        channelId = "IM"
                                                        channelName = "即时聊天"
                                                    }
                                                }
                                                // Notification channels exist only from API 26;
                                                // creating one whose id already exists does not add
                                                // a second channel, so repeating this on each
                                                // message leaves one channel per id.
                                                if (Build.VERSION.SDK_INT >= 26) {
                                                    manager.createNotificationChannel(NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH))
                                                }
                                                val builder = NotificationCompat.Builder(appContext, channelId)
                                                // The category checks use the same Huawei and
                                                // vivo-group tests as the channel choice; other
                                                // devices get no category.
                                                if ("huawei".equals(manufacturer, ignoreCase = true)) {
                                                    builder.setCategory("msg")
                                                } else if ("vivo".equals(Build.BRAND, ignoreCase = true) ||
                                                    "vivo".equals(manufacturer, ignoreCase = true) ||
                                                    "realme".equals(Build.BRAND, ignoreCase = true) ||
                                                    "iqoo".equals(Build.BRAND, ignoreCase = true)
                                                ) {
                                                    builder.setCategory("IM")
                                                }
                                                builder.setSmallIcon(2131689472)
                                                builder.setContentTitle(fromNick)
                                                builder.setContentText(content)
                                                builder.setWhen(System.currentTimeMillis())
                                                builder.setAutoCancel(true)
                                                builder.setContentIntent(pendingIntent)
                                                val notification = builder.build()
                                                // The pattern is set on the built Notification; from
                                                // API 26 vibration follows the channel's settings
                                                // instead.
                                                notification.vibrate = vibration
                                                // A random id means each message normally adds a new
                                                // notification rather than replacing the last one.
                                                manager.notify(Random().nextInt(), notification)
                                            } catch (e: Exception) {
                                            }
                                        }
                                    }
                                }


                                // Records the newest message under the "last_im_message" store
                                // whether or not a notification was shown.
                                PreferenceStore.open("last_im_message").putString("uuid", msg.uuid)
                                PreferenceStore.open("last_im_message").putInt(msg.status.value, "status")
                                // The unread event is posted only when the application reports
                                // unread messages.
                                if (MyApplication.hasUnreadMessages()) {
                                    LiveBusHelper.postString("nim_has_unread_msg", "nim_has_unread_msg")
                                }

                            }

                        }
                    }

                }

            }
            // The batch is appended to the activity's pending list and then flushed; if
            // pendingMessages is null nothing is appended but the flush still runs.
            1 -> {
                (target as ImChatActivity).run {
                    val messages = t as List<IMMessage>?
                    if (!messages.isNullOrEmpty()) {
                        pendingMessages?.addAll(messages)
                        flushPendingMessages()
                    }
                }
            }
            else -> {
                (target as PrivateChatFragment).run {
                    // Other codes only schedule a refresh and never read the event payload.
                    scheduleRefresh()

                }

            }
        }
    }
}
