/*
 * Both registration results and SDK errors end here. Only a successful registration writes
 * anything; every other case goes to AvatarPushHelper with "e" and the MixPush tag.
 */
package app.helper

import app.net.callback.UserPrefs
import com.heytap.msp.push.callback.ICallBackResultService

/**
 * OPPO（Heytap）推送注册回调：注册成功时保存 "oppo:registerId"。enabled 为 AppsFlyerHelper 共用的开关。
 */
class OppoPushCallback : ICallBackResultService {
    override fun onRegister(responseCode: Int, registerId: String?) {
        // Code 0 with a non-empty id counts as success; for example, id "abc" is saved as
        // "oppo:abc".
        if (responseCode == 0 && !registerId.isNullOrEmpty()) {
            UserPrefs.savePushToken("oppo:$registerId")
        } else {
            AvatarPushHelper.logByLevel("e", "OPPO 推送注册失败 $responseCode", "MixPush")
        }
    }

    override fun onError(errorCode: Int, message: String?) {
        AvatarPushHelper.logByLevel("e", "OPPO 推送错误 $errorCode $message", "MixPush")
    }

    companion object {
        @JvmField
        var enabled = false
    }
}
