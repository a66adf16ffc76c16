/*
 * Setting level above Log.INFO, e.g. Log.WARN, silences every logm call.
 */
package app.helper

import android.util.Log

// 日志输出级别
object LogUtil {
    @JvmStatic
    var level = Log.INFO
}

// 以 tag 输出该字符串
fun String.logm(tag: String) {
    if (LogUtil.level <= Log.INFO) Log.i(tag, this)
}
