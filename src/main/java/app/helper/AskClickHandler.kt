/*
 * Handles FlutterBoost events by the constructor type. Types 0 to 6 report analytics events, while
 * any other type relaunches the main screen and reports nothing. Type 6 picks its event name from
 * the askType value in the event map.
 */
package app.helper

import android.content.Context
import android.content.Intent
import com.alroza.milsay.ui.activity.MainActivity
import com.umeng.analytics.MobclickAgent
import com.idlefish.flutterboost.EventListener

// 提问相关埋点监听器，按 type 上报友盟事件
class AskClickHandler(val context: Context, val type: Int) : EventListener {
    override fun onEvent(key: String, map: MutableMap<String, Any>) {
        when (type) {
            0 -> {
                MobclickAgent.onEvent(context, "askDetailAsker")
            }

            1 -> {
                MobclickAgent.onEvent(context, "livelist")
            }

            2 -> {
                MobclickAgent.onEvent(context, "1_record_quiz")
            }

            3 -> {
                MobclickAgent.onEvent(context, "1_masterdata_order")
            }

            4 -> {
                MobclickAgent.onEvent(context, "master_main_show")
            }

            5 -> {
                MobclickAgent.onEvent(context, "1_mental_astro_clicked")
            }

            6 -> { // 根据 askType 上报对应事件
                when {
                    map.containsKey("askType") && map["askType"] != null -> {
                        // Only askType 3 and 4 send an event. Any other value sends nothing, and
                        // so does a non-Int value, which the safe cast turns into null.
                        when (map["askType"] as? Int) {
                            3 -> {
                                MobclickAgent.onEvent(context, "1_quiz_bazi_cp")
                            }
                            4 -> {
                                MobclickAgent.onEvent(context, "1_quiz_star_cp")
                            }
                        }
                    }
                }
            }

            else -> {// 清空任务栈并打开 MainActivity 的第 0 页
                val intent = Intent()
                intent.setClass(context, MainActivity::class.java)
                // NEW_TASK lets a non-Activity context start the Activity, and CLEAR_TASK with it
                // removes the task's existing activities so MainActivity becomes the root.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("index", 0)
                context.startActivity(intent)
            }
        }
    }

}
