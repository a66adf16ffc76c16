/*
 * Receives vendor push callbacks through MixPushReceiver. Only a successful registration is
 * handled here, by logging the platform's name under the MixPush tag.
 */
package push

import android.content.Context
import android.util.Log
import com.mixpush.core.MixPushPlatform
import com.mixpush.core.MixPushReceiver

/**
 * 厂商推送的接收者：MyApplication 在注册前把它交给推送客户端。token 由 PushResultHandler 保存。
 */
class PushMessageReceiver : MixPushReceiver() {
    override fun onRegisterSucceed(context: Context, platform: MixPushPlatform) {
        Log.d("MixPush", "注册成功 " + platform.platformName)
    }
}
