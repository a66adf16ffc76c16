/*
 * Sends an analytics event chosen by the constructor type each time FlutterBoost fires this
 * listener. Most types send a bare event, but type 6 reads askType from the event map and attaches
 * it as an event attribute through onEventObject.
 */
package app.helper

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.idlefish.flutterboost.EventListener

// 回答行为埋点监听器，按 type 上报友盟事件
class AnswerEventTracker(val context: Context, val type: Int) : EventListener {
    override fun onEvent(key: String, map: MutableMap<String, Any>) {

        when (type) {
            0 -> {
                MobclickAgent.onEvent(context, "Answer_teacher_clicked")
            }

            1 -> {
                MobclickAgent.onEvent(context, "1_bazi_quiz_clicked")
            }

            2 -> {
                MobclickAgent.onEvent(context, "1_masterdata_chat")
            }

            3 -> {
                MobclickAgent.onEvent(context, "1_speculate_start")
            }

            4 -> {
                MobclickAgent.onEvent(context, "register_next_clicked")
            }

            5 -> {
                MobclickAgent.onEvent(context, "1_quiz_message_switch")
            }

            6 -> { // 携带 askType 上报提交事件
                when {
                    // The containsKey and null checks gate the read, and the safe cast below then
                    // drops a present value that is not an Int, so no event is sent for it.
                    map.containsKey("askType") && map["askType"] != null -> {
                        val askType = map["askType"] as? Int
                        if (askType != null) {
                            MobclickAgent.onEventObject(
                                context,
                                "1_askhour_ask_submit",
                                mapOf(
                                    "askType" to askType // 疑问类型
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                // Every type outside 0 to 6 reports this event.
                MobclickAgent.onEvent(context, "1_recommend_ignore")
            }
        }
    }

}
