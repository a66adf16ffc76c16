/*
 * Sends a fixed analytics event on each FlutterBoost event, with the name chosen only by the type
 * passed in. The event key and map are never read.
 */
package app.helper

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.idlefish.flutterboost.EventListener

class RegisterEventTracker(val context: Context, val type: Int) : EventListener {
    override fun onEvent(key: String, map: MutableMap<String, Any>) {

        // Types 0 to 5 have their own event names, and every other value, negatives included,
        // reports the else branch's event.
        when (type) {
            0 -> {
                MobclickAgent.onEvent(context, "Register_data_clicked")
            }

            1 -> {
                MobclickAgent.onEvent(context, "1_record_question_clikced")
            }

            2 -> {
                MobclickAgent.onEvent(context, "1_masterlist_clicked")
            }

            3 -> {
                MobclickAgent.onEvent(context, "1_others_answer_clicked")
            }

            4 -> {
                MobclickAgent.onEvent(context, "1_askhour_star")
            }

            5 -> {
                MobclickAgent.onEvent(context, "1_recommend_show")
            }

            else -> {
                MobclickAgent.onEvent(context, "Welfare_free_clicked")
            }
        }
    }

}
