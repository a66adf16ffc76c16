/*
 * Maps an action string from the live room to navigation. The minimise action returns to
 * MainActivity at index 0 in a new task, and close ends the room's task. Any other string
 * containing liveroom ends the task and then opens that string as an external link.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import android.text.TextUtils
import app.helper.UrlUtils

/** 直播房间 Action 处理 */
class LiveRoomActionHandler(private val liveRoomActivity: LiveRoomActivity) : (Any) -> Unit {
    override fun invoke(action: Any) {
        // The argument must be a String. The branches are checked in order, so the two exact
        // actions win over the substring match, and unmatched strings are ignored.
        val actionStr = action as String
        when {
            "action_live_min" == actionStr -> {
                val intent = Intent().apply {
                    setClass(liveRoomActivity, MainActivity::class.java)
                    putExtra("index", 0)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                liveRoomActivity.startActivity(intent)
            }
            "action_close" == actionStr -> {
                liveRoomActivity.finishAndRemoveTask()
            }
            actionStr.contains("liveroom") -> {
                liveRoomActivity.finishAndRemoveTask()
                if (!TextUtils.isEmpty(actionStr)) {
                    UrlUtils.startExternalIntent(-1, liveRoomActivity, actionStr)
                }
            }
        }
    }
}
