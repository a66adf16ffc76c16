/*
 * Combines three roles. As a HonorPushCallback it stores the token with the "honor:" prefix, or
 * logs the failure under tag MixPush. Its companion logs at a level named by a single letter, and
 * loads a NIM account's avatar into an ImageView: UserInfoFetcher supplies the info and Glide
 * loads the picture.
 */
package app.helper

import android.util.Log
import android.widget.ImageView
import app.net.callback.UserPrefs
import com.bumptech.glide.Glide
import com.hihonor.push.sdk.HonorPushCallback

/**
 * 日志与云信头像工具；实例是荣耀推送取 token 的回调，取到时保存 "honor:token"。
 */
class AvatarPushHelper : HonorPushCallback<String> {
    override fun onSuccess(result: String?) {
        // A null or empty token is dropped, so whatever was saved before stays.
        if (!result.isNullOrEmpty()) {
            UserPrefs.savePushToken("honor:$result")
        }
    }

    override fun onFailure(errorCode: Int, errorString: String?) {
        logByLevel("e", "荣耀推送获取 token 失败 $errorCode $errorString", "MixPush")
    }

    companion object {
        /** level 为 "e"、"w"、"d"、"v"，其余按 "i" 记录；tag 为第三个参数。 */
        @JvmStatic
        fun logByLevel(level: String, msg: String, tag: String) {
            // The match is exact: "E" or "error" falls through to Log.i.
            when (level) {
                "e" -> Log.e(tag, msg)
                "w" -> Log.w(tag, msg)
                "d" -> Log.d(tag, msg)
                "v" -> Log.v(tag, msg)
                else -> Log.i(tag, msg)
            }
        }

        @JvmStatic
        fun log(level: String, msg: String, tag: String) = logByLevel(level, msg, tag)

        /** 按云信账号加载头像：先取缓存资料，没有时从服务器取。 */
        @JvmStatic
        fun loadAvatar(imageView: ImageView?, accid: String?) {
            if (imageView == null || accid.isNullOrEmpty()) return
            // Glide.with(imageView) ties the load to that view's lifecycle, and the view captured
            // here receives the avatar.
            UserInfoFetcher.loadUserInfo({ info ->
                Glide.with(imageView).load(info.avatar).into(imageView)
            }, accid)
        }
    }
}
