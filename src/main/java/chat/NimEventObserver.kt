/*
 * One observer class serves two registrations, told apart by kind. Every kind other than 0 takes
 * the push-token branch, so only 0 means status.
 */
package chat

import android.util.Log
import com.netease.nimlib.sdk.Observer
import java.io.Serializable

/**
 * 云信观察者：kind 0 为在线状态（StatusCode），kind 1 为厂商推送 token；两者都记入日志。
 */
class NimEventObserver(private val kind: Int) : Observer<Any?>, Serializable {
    override fun onEvent(t: Any?) {
        when (kind) {
            0 -> Log.d("========NIM======", "云信在线状态 $t")
            else -> Log.d("MixPush", "云信推送 token $t")
        }
    }
}
