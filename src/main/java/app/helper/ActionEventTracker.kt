/*
 * Sends a fixed analytics event each time FlutterBoost delivers an event to this listener. The
 * event name depends only on the type given at construction, and the key and map are ignored, so
 * every call on one instance reports the same name.
 */
package app.helper

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.idlefish.flutterboost.EventListener

// 行为埋点监听器，按 type 上报友盟事件
class ActionEventTracker(val context: Context, val type: Int) : EventListener {
    override fun onEvent(key: String, map: MutableMap<String, Any>) {

        // Types 0 through 7 each have their own event name, and any other value, negatives
        // included, falls to the else branch.
        when (type) {
            0 -> {
                MobclickAgent.onEvent(context, "Register_confirmed_clicked")
            }

            1 -> {
                MobclickAgent.onEvent(context, "Register_data_show")
            }

            2 -> {
                MobclickAgent.onEvent(context, "1_bazi_master")
            }

            3 -> {
                MobclickAgent.onEvent(context, "1_masterlist_filter")
            }

            4 -> {
                MobclickAgent.onEvent(context, "1_masterorder_pay")
            }

            5 -> {
                MobclickAgent.onEvent(context, "result_inform_clicked")
            }

            6 -> {
                MobclickAgent.onEvent(context, "1_help_main_express")
            }

            7 -> {
                MobclickAgent.onEvent(context, "1_askhour_love")
            }

            else ->
                MobclickAgent.onEvent(context, "1_recommend_clicked")
        }
    }

}
