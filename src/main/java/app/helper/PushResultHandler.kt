/*
 * Stores the MixPush token as "platform:token", with "mi" rewritten to "xiaomi". For example, "mi"
 * with token "abc" is stored as "xiaomi:abc". A null result or an empty token stores nothing.
 */
package app.helper

import android.text.TextUtils
import com.mixpush.core.GetRegisterIdCallback
import com.mixpush.core.MixPushPlatform
import app.net.callback.UserPrefs

class PushResultHandler : GetRegisterIdCallback() {
    override fun onResult(message: MixPushPlatform?) {
        if (message != null && !TextUtils.isEmpty(message.token)) {
            UserPrefs.savePushToken(message.platformName.replace("mi", "xiaomi").plus(":").plus(message.token))
        }
    }
}
