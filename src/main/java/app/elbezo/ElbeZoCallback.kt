/*
 * Runs on the manager's handler. Message 1 shows the next queued gift. Message 2 is a loop that
 * runs once a second and drops gift rows older than five seconds, holding the same manager lock
 * that showNextGift takes.
 */
package app.elbezo

import android.os.Handler
import android.os.Message
import android.util.Log

class ElbeZoCallback(val manager: ElbeZoManager) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            try {
                manager.showNextGift()
            } catch (ex: Exception) {
                Log.e(manager.logTag, "" + ex)
            }
        } else if (msg.what == 2) {
            synchronized(manager) {
                if (manager.container != null) {
                    // 移除已显示 5 秒以上的礼物条目，每秒检查一次
                    val childCount: Int = manager.container.getChildCount()
                    for (i in 0..<childCount) {
                        // Each child's tag must be the millisecond timestamp that showNextGift
                        // stores. After one expired child is removed the loop breaks, so at most
                        // one row goes per tick and the index never runs past the shortened child
                        // list.
                        if ((System.currentTimeMillis() - manager.container.getChildAt(i).tag.toString()
                                .toLong()) >= 5000L
                        ) {
                            try {
                                manager.container.removeViewAt(i)
                                break
                            } catch (e: Exception) {
                                Log.e(manager.logTag, "" + e)
                            }
                        }
                    }
                    manager.handler.sendEmptyMessageDelayed(2, 1000)
                }
            }
        }
        return false
    }
}
