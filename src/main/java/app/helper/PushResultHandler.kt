package app.helper

import android.text.TextUtils
import push.CanvasViewBase
import push.PushMessage2
import app.net.callback.UserPrefs

class PushResultHandler : CanvasViewBase() {
    override fun onResult(message: PushMessage2?) {
        if (message != null && !TextUtils.isEmpty(message.token)) {
            // Stored as "platform:token"; replace swaps every "mi" in the platform name, not just
            // a whole-word match.
            UserPrefs.savePushToken(message.platformName.replace("mi", "xiaomi").plus(":").plus(message.token))
        }
    }
}
