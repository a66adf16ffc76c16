/*
 * Reports one analytics event per FlutterBoost event, chosen by the constructor type. Only type 4
 * reads the event map, sending askType as an attribute through onEventObject, and the other types
 * ignore the map.
 */
package app.helper

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.idlefish.flutterboost.EventListener

// 问题行为埋点监听器，按 type 上报友盟事件
class QuizEventTracker(val context: Context, val type: Int) : EventListener {
    override fun onEvent(key: String, map: MutableMap<String, Any>) {

        when (type) {
            0 -> {
                MobclickAgent.onEvent(context, "Welfare_skip_clicked")
            }

            1 -> {
                MobclickAgent.onEvent(context, "1_record_master")
            }

            2 -> {
                MobclickAgent.onEvent(context, "1_masterpay_confirm")
            }

            3 -> {
                MobclickAgent.onEvent(context, "1_answer_chat_clicked")
            }

            4 -> { // 携带 askType 上报提交事件
                when {
                    // When askType is missing, null or not an Int, this branch sends nothing.
                    map.containsKey("askType") && map["askType"] != null -> {
                        val askType = map["askType"] as? Int
                        if (askType != null) {
                            MobclickAgent.onEventObject(
                                context,
                                "quiz_submit_clicked",
                                mapOf(
                                    "askType" to askType // 疑问类型
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                // Reached for every type outside 0 to 4.
                MobclickAgent.onEvent(context, "1_askhour_luckyday") // 幸运日
            }
        }
    }

}
