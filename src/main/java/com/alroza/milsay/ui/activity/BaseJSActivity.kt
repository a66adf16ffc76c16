/*
 * Gives the web page JavaScript-callable methods: save or share an image, sign out, read app
 * config and user identity, check which APIs exist, and close the page. Each method answers
 * through dispatchCallback, using a callback name resolved for that method. saveImage and signOut
 * write that name straight into the callbacks map. The other methods pass a ResultCallback2 to
 * registerCallback, and its onComplete builds the reply. The callbacks map and webView belong to
 * the parent class and are shared. onResume tells the page the activity resumed, and onDestroy
 * empties main-thread handlers and tears down the WebView.
 */
package com.alroza.milsay.ui.activity

import app.net.callback.UserPrefs
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import com.alroza.milsay.R
import com.alroza.milsay.ui.widget.PermissionsDialog
import app.info.AppInfo
import app.helper.AccountLogoutHelper
import app.helper.ActivityTracker
import app.helper.PermissionRequester
import app.helper.ToastHelper
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.system.exitProcess
import org.json.JSONException
import org.json.JSONObject

/**
 * 含js方法
 * js调用本地方法 JavaScript To Appcompat Activity
 * 封装常见的js方法
 */
open class BaseJSActivity : JavaScriptToolsActivity() {

    override fun onDestroy() {
        super.onDestroy()
        try {
            // javaClass is the runtime subclass, and declaredFields lists only the fields that
            // class itself declares, so Handler fields declared in parent classes are never
            // visited.
            val cls: Class<*> = javaClass // 反射获取 class 类
            val fields = cls.declaredFields
            if (fields.isNotEmpty()) {
                for (field in fields) {
                    field.isAccessible = true
                    val fieldCls = field.type
                    if (Handler::class.java.isAssignableFrom(fieldCls)) { // 过滤非Handler类
                        val handler = field[this] as Handler? //获取字段值
                        if (handler != null && handler.looper == Looper.getMainLooper()) { // 所有主线程的Handler直接清空
                            handler.removeCallbacksAndMessages(null)
                        }
                        //将字段重新设回不可访问
                        field.isAccessible = false
                    }
                }
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // The WebView is detached from its parent before it is destroyed, and the field is then
        // set to null so later code sees no view.
        if (webView != null) {
            val parent = webView!!.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView!!.removeAllViews()
            webView!!.destroy()
        }
        webView = null
        System.gc()
    }

    override fun onResume() {
        super.onResume()
        val data = JSONObject()
        try {
            data.put("errCode", 0)
            val retValue = JSONObject()
            retValue.put("method", "onResume")
            data.put("ret", retValue)
            // On every resume, including the first, the page's onLifeCycle callback receives an
            // object holding method onResume, with code 0.
            dispatchCallback(retValue, resolveCallback("onLifeCycle"), 0)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    inner class UnusedInner

    /**
     * 存储图片
     */
    @JavascriptInterface
    fun saveImage(paramsString: String?) {
        val params = parseParams(paramsString)
        val callback = params.optString("callback")
        // A callback name sent by the page wins; an empty one falls back to callbackResultName for
        // this method. The map entry is replaced on every call.
        callbacks[JS_METHOD_SAVE_IMAGE] =
            if (TextUtils.isEmpty(callback)) callbackResultName(JS_METHOD_SAVE_IMAGE) else callback
        val img_info = extractParams(paramsString)
        if (img_info != null) {
            val imgUrl = img_info.optString("img_url")
            saveOrShareImage(this, imgUrl, "save")
        }
        // Code 0 is reported at once, whether or not the URL was empty and before the permission
        // flow that may follow has finished.
        dispatchCallback(null, resolveCallback(JS_METHOD_SAVE_IMAGE), 0)
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    fun signOut(paramsString: String?) {
        val params = parseParams(paramsString)
        val callback = params.optString("callback")
        callbacks[JS_METHOD_SIGN_OUT] =
            if (TextUtils.isEmpty(callback)) callbackResultName(JS_METHOD_SIGN_OUT) else callback
        // A finishing activity skips the logout, although the callback name has already been
        // stored.
        if (isFinishing) {
            return
        }
        UserPrefs.clearVersion()
        val intent = Intent()
        intent.setClass(this, GuideLoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so the login screen starts
        // as its only activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        AccountLogoutHelper.logoutAndFinish(this)
    }

    /**
     * 分享
     */
    @JavascriptInterface
    fun doShare(paramsString: String?) {
        val params = parseParams(paramsString)
        registerCallback(params, JS_METHOD_DO_SHARE, object : ResultCallback2() {
            override fun onComplete() {
                // Empty parameters report code 1 and nothing is shared.
                if (TextUtils.isEmpty(paramsString)) {
                    dispatchCallback(null, resolveCallback(JS_METHOD_DO_SHARE), 1)
                    return
                }
                val params = extractParams(paramsString)
                if (params != null && params.has("type")) {
                    val type = params.optString("type")
                    // Only text and img do anything; any other type, or a missing type, still ends
                    // with code 0.
                    when (type) {
                        "text" -> {
                            val content = params.optString("content")
                            if (!TextUtils.isEmpty(content)) {
                                val intent = Intent()
                                intent.action = Intent.ACTION_SEND
                                intent.putExtra(Intent.EXTRA_TEXT, content)
                                intent.type = "text/plain"
                                // The ACTION_SEND intent is started from whichever activity
                                // ActivityTracker reports on top, which need not be this one.
                                // Empty content sends nothing but still reports 0.
                                val activity = ActivityTracker.instance.getTopActivity()
                                activity.startActivity(intent)
                            }
                        }

                        "img" -> {
                            val imgUrl = params.optString("img_url")
                            saveOrShareImage(this@BaseJSActivity, imgUrl, "share")
                        }
                    }
                }
                dispatchCallback(null, resolveCallback(JS_METHOD_DO_SHARE), 0)
            }
        })
    }

    /**
     * 获取应用配置
     */
    @JavascriptInterface
    fun getAppConfig(paramsString: String?) {
        val params = parseParams(paramsString)
        registerCallback(params, JS_METHOD_GET_APP_CONFIG, object : ResultCallback2() {
            override fun onComplete() {
                val context: Context = applicationContext
                // Starts as an empty string and stays empty if the lookup throws. It becomes null
                // when metadata exists but has no OI_APPKEY entry.
                var appKey: String? = ""
                try {
                    val info = context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                    val metadata = info.metaData
                    if (metadata != null) {
                        appKey = metadata.getString("OI_APPKEY")
                    }
                } catch (ne: Exception) {
                    ne.printStackTrace()
                }

                val deviceId = AppInfo.getDeviceId(
                    applicationContext
                )
                val data = JSONObject()
                try {
                    data.put("app_key", appKey)
                    data.put("app_udid", deviceId)
                    // Name, schema, API version and locale are fixed values, the same for every
                    // caller.
                    data.put("app_name", "milsay")
                    data.put("app_schema", "milsayplus")
                    data.put("app_apiver", "61")
                    data.put("app_local", "zh_CN")
                    dispatchCallback(data, resolveCallback(JS_METHOD_GET_APP_CONFIG), 0)
                } catch (e: Exception) {
                    // Any failure while filling the object reports code 1 with no data.
                    dispatchCallback(null, resolveCallback(JS_METHOD_GET_APP_CONFIG), 1)
                }
            }
        })
    }

    /**
     * 获取身份
     */
    @JavascriptInterface
    fun getUser(paramsString: String?) {
        val params = parseParams(paramsString)
        registerCallback(params, JS_METHOD_GET_USER, object : ResultCallback2() {
            override fun onComplete() {
                val userInfo =
                    UserPrefs.getUserAccountInfo()
                val data = JSONObject()
                try {
                    // uid is sent as a string. tok is md5Token of the uid joined to the stored
                    // token, so the page never receives the raw token.
                    data.put("uid", "" + userInfo.uid)
                    data.put("tok", md5Token(userInfo.uid.toString() + userInfo.token))
                    data.put("udid", AppInfo.getDeviceId(applicationContext))
                    dispatchCallback(data, resolveCallback(JS_METHOD_GET_USER), 0)
                } catch (e: Exception) {
                    dispatchCallback(null, resolveCallback(JS_METHOD_GET_USER), 1)
                }
            }
        })
    }

    /**
     * 关闭 web
     */
    @JavascriptInterface
    fun closeWeb(params: String?) {
        val data = Intent()
        try {
            // A missing key or a value that is not an object throws inside this block and is
            // swallowed, so extras are set only as far as parsing got.
            val paramsObj = extractParams(params)
            if (paramsObj.has("IdCardCertify")) {
                val value = paramsObj.optJSONObject("IdCardCertify")
                // resultCode defaults to 0 and gender to -1 when absent.
                data.putExtra("resultCode", value.optInt("resultCode", 0))
                data.putExtra("errorMsg", value.optString("errorMsg"))
                if (value.has("info")) {
                    val info = value.optJSONObject("info")
                    val name = info.optString("name")
                    val gender = info.optInt("gender", -1)
                    data.putExtra("name", name)
                    data.putExtra("gender", gender)
                }
            }
        } catch (e: Exception) {
        }
        // RESULT_OK is returned whether or not IdCardCertify was present or parsed.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * 检查 api
     */
    @JavascriptInterface
    fun checkApi(paramsString: String?) {
        val params = parseParams(paramsString)
        registerCallback(params, JS_METHOD_CHECK_API, object : ResultCallback2() {
            override fun onComplete() {
                try {
                    // The parameter string is parsed again here. If params is not a JSON array of
                    // method names, apis is null and an empty object is reported with code 0.
                    val apis = parseParams(paramsString)
                        .optJSONArray("params")
                    val data = JSONObject()
                    val supported_apis =
                        resources.getStringArray(R.array.supported_jsapi_list)
                    if (apis != null) {
                        for (i in 0 until apis.length()) {
                            val method = apis.optString(i)
                            var supported = false
                            // Each name is looked up by linear search through the resource array.
                            // Example: if only getUser is listed, [getUser, foo] gives {getUser:
                            // 1, foo: 0}. Repeated names collapse into one key.
                            for (j in supported_apis.indices) {
                                if (supported_apis[j] == method) {
                                    supported = true
                                    break
                                }
                            }
                            data.put(method, if (supported) 1 else 0)
                        }
                    }
                    dispatchCallback(data, resolveCallback(JS_METHOD_CHECK_API), 0)
                } catch (e: Exception) {
                    dispatchCallback(null, resolveCallback(JS_METHOD_CHECK_API), 1)
                }
            }
        })
    }

    /**
     * Hands every WebView download to the system as ACTION_VIEW on the URL. User agent, content
     * disposition, MIME type and length are ignored, and a failure to start, such as no matching
     * app, is swallowed.
     */
    inner class DownloadStartListener : DownloadListener {
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimeType: String,
            contentLength: Long
        ) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity((intent))
            } catch (e: Exception) {
            }
        }
    }

    companion object {

        /**
         * Wraps id in a fixed prefix and suffix, hashes the UTF-8 bytes with MD5 and returns
         * lowercase hex that is always 32 characters long. If MD5 is unavailable, the process
         * exits.
         */
        fun md5Token(id: String): String {
            val text = "BR$$@" + id + "NGFjMDA4ZWQyOTUzMzJmZmM0NTJjMjQ2"
            val md5: MessageDigest? = try {
                MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                println("NoSuchAlgorithmException caught!")
                exitProcess(-1)
            }
            md5!!.reset()
            md5.update(text.toByteArray(StandardCharsets.UTF_8))
            val hashedBytes = md5.digest()
            val sb = StringBuilder()
            for (b in hashedBytes) {
                // Masking maps each byte to 0..255. Values with a single hex digit get a leading
                // zero, so byte 0x0A becomes 0a, not a.
                val a = b.toInt() and 0xff
                if (Integer.toHexString(a).length == 1) {
                    sb.append("0")
                    sb.append(Integer.toHexString(a))
                } else {
                    sb.append(Integer.toHexString(a))
                }
            }
            return sb.toString()
        }

        /**
         * These names double as the keys of the callbacks map and of resolveCallback lookups.
         */
        const val JS_METHOD_SAVE_IMAGE: String = "saveImage"
        const val JS_METHOD_SIGN_OUT: String = "signOut"
        const val JS_METHOD_DO_SHARE: String = "doShare"
        const val JS_METHOD_GET_APP_CONFIG: String = "getAppConfig"
        const val JS_METHOD_GET_USER: String = "getUser"
        const val JS_METHOD_CHECK_API: String = "checkApi"

        /**
         * A null or empty URL only shows a toast. which chooses its text: share gives the share
         * message, and anything else gives the save one.
         */
        fun saveOrShareImage(activity: BaseJSActivity, imgUrl: String?, which: String?) {
            if (TextUtils.isEmpty(imgUrl)) {
                val empty = if ("share" == which) "分享的图片为空" else "保存的图片为空"
                ToastHelper(activity, empty).show()
                return
            }
            var permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            // From API 33 onward image access uses READ_MEDIA_IMAGES; older versions use
            // WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = Manifest.permission.READ_MEDIA_IMAGES
            }
            // When the check reports granted, the request runs directly. Otherwise
            // PermissionsDialog first explains the storage use, and its action starts the same
            // request. Both paths end in ImageSavePermissionCallback with the URL and which.
            if (PermissionChecker.isGranted(activity, ArrayHelper.asArrayList(permission))) {
                PermissionRequester(activity).requestPermissions(
                    arrayOf(permission),
                    ImageSavePermissionCallback(activity, imgUrl, which)
                )
            } else {
                val dialog = PermissionsDialog(
                    "file",
                    "需要申请您的“存储权限”，用于分享或保存图片。",
                    { PermissionRequester(activity).requestPermissions(arrayOf(permission), ImageSavePermissionCallback(activity, imgUrl, which)) }
                )
                dialog.show(activity.supportFragmentManager, "")
            }
        }
    }
}
