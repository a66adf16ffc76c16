package app.helper

import android.content.Context
import com.idlefish.flutterboost.EventListener
import com.umeng.analytics.MobclickAgent

// 提问与统计埋点监听器：type 0 按 alias 上报 askQuestionsEvent，其余把 Flutter 传来的参数原样上报
class AskQuestionsListener(val owner: EventTracker, val context: Context, val type: Int) : EventListener {
    override fun onEvent(key: String, map: MutableMap<String, Any>) {
        when (type) {
            0 -> {
                val alias = map["alias"] as? String
                if (alias != null) {
                    owner.reportEvent(context, key, alias)
                }
            }

            else -> {
                MobclickAgent.onEventObject(context, key, map)
            }
        }
    }
}
