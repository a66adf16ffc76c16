/*
 * Passes a String alias from the event map to the owner's reportEvent under a fixed event name,
 * and reports nothing when there is no alias.
 */
package app.helper

import android.content.Context
import com.idlefish.flutterboost.EventListener

class AliasEventTracker(val owner: EventTracker, val context: Context) : EventListener {
    override fun onEvent(key: String, map: MutableMap<String, Any>) {
        val alias = map["alias"] as? String
        if (alias != null) {
            owner.reportEvent(context, "Files_confirmed_clicked", alias)
        }
    }
}
