/*
 * Orders messages by ascending time; the Long difference is reduced to its sign, so large gaps
 * cannot overflow an Int.
 */
package app.chat

import com.netease.nimlib.sdk.msg.model.IMMessage

val MessageTimeComparison: (IMMessage, IMMessage) -> Int = { o1, o2 ->
    val diff = o1.time - o2.time
    when {
        diff > 0L -> 1
        diff < 0L -> -1
        else -> 0
    }
}
