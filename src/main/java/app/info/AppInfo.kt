/*
 * Collects build, channel and device details for the app: the install channel, brand and
 * manufacturer, the app key, the version, and a hashed device id. getChannel parses the channel
 * payload from the installed APK file and falls back to a fixed default. getDeviceId caches each
 * identifier part in PreferenceStore and hashes the stored values together. Every lookup catches
 * its expected failure and returns an empty string, null, zero or the default.
 */
package app.info

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.meituan.android.walle.ChannelInfo
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import com.meituan.android.walle.ChannelReader
import app.utils.md5
import com.alroza.milsay.MyApplication
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

object AppInfo {

    /**
     * 通道来源
     */
    @JvmStatic
    fun getChannel(): String {
            val context = MyApplication.instance
            // Any Throwable while reading the source path yields null, so the code falls through
            // to the default channel.
            val sourceDir = try {
                context.applicationInfo?.sourceDir
            } catch (e: Throwable) {
                null
            }
            var channelInfo: ChannelInfo? = null
            if (!TextUtils.isEmpty(sourceDir)) {
                val file = File(sourceDir)
                var obj: JSONObject
                var hashMap: HashMap<String, String>? = null
                try {
                    // Walle's ChannelReader returns the raw channel payload stored in the APK, or
                    // null if there is none; a null leaves hashMap null.
                    val str = ChannelReader.getRaw(file)
                    if (str != null) {
                        obj = JSONObject(str)
                        val iterator: Iterator<String> = obj.keys()
                        hashMap = HashMap()
                        while (iterator.hasNext()) {
                            val key = iterator.next().toString()
                            val value = obj.getString(key)
                            hashMap[key] = value
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    hashMap = null
                }
                // For example, {"channel":"abc","x":"1"} becomes ChannelInfo("abc", {x=1}):
                // "channel" is taken out and the remaining keys become the extras.
                channelInfo = hashMap?.let {
                    val channel = it["channel"]
                    it.remove("channel")
                    ChannelInfo(channel, it)
                }
            }
            // A missing or empty channel gives the fixed default; otherwise the parsed value is
            // returned.
            return if (TextUtils.isEmpty(channelInfo?.channel)) {
                "190319"
            } else {
                channelInfo?.channel.toString()
            }
    }

    /**
     * 设备品牌
     */
    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND


    /**
     * 返回编码过的厂商信息
     */
    @JvmStatic
    val encodedManufacturer: String
        get() {
            var manufacturer = ""
            try {
                // URL encoding turns spaces into "+" and other unsafe bytes into %XX escapes, so
                // "é" becomes "%C3%A9".
                manufacturer = URLEncoder.encode(Build.MANUFACTURER, "utf-8")
            } catch (ignored: UnsupportedEncodingException) {
            }

            // Replacing "%" with "x" turns "%C3%A9" into "xC3xA9", so the result holds no percent
            // signs.
            return (manufacturer ?: "").replace("%", "x")
        }


    /**
     * 仅检查读取手机状态的权限，不读取任何信息
     */
    @JvmStatic
    fun checkPhoneState(context: Context) {
        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val permission = "android.permission.READ_PHONE_STATE"
            val pm = context.packageManager
            // The permission is checked through PackageManager for this package, not through a
            // runtime request.
            val hasPermission = pm.checkPermission(permission, context.packageName)
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 得到IMSI(国际移动用户识别码: "International Mobile Subscriber Identity,”，是区别移动用户标志）
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getSubscriberId2(context: Context): String {
        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val permission = "android.permission.READ_PHONE_STATE"
            val pm = context.packageManager
            val hasPermission = pm.checkPermission(permission, context.packageName)
            // The IMSI is read only when the permission is granted; a null subscriber id becomes
            // "".
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                return manager.subscriberId ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 获取appKey
     */
    @JvmStatic
    fun getAppKey(context: Context): String? {
        try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = info.metaData
            if (bundle != null) {
                // Bundle.getString returns null when the manifest has no OI_APPKEY entry, while no
                // metadata or a lookup failure returns "".
                return bundle.getString("OI_APPKEY")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 获得设备Id
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        // Until privacy is accepted, nothing is read or stored and the id is empty.
        if (UserPrefs.isPrivacyNotAccepted())
            return ""

        var x = PreferenceStore.getInstance().getString("androidId")
        // An empty stored value is fetched again on each call, so a part stays unset until it
        // first comes back non-empty.
        if (x.isEmpty()) {
            x = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            PreferenceStore.getInstance().putString("androidId", x)
        }

        var y = PreferenceStore.getInstance().getString("serialNum")
        if (y.isEmpty()) {
            var serialNumber = ""
            try {
                //使用反射获取
                val exec = Class.forName("android.os.SystemProperties")
                // SystemProperties.get is static, so the receiver passed to invoke is ignored;
                // "unknown" comes back when ro.serialno is unset, and a failed reflection call
                // stores "".
                serialNumber = exec.getMethod("get", String::class.java, String::class.java)
                    .invoke(exec, "ro.serialno", "unknown") as String
            } catch (e: Exception) {
            }
            PreferenceStore.getInstance().putString("serialNum", serialNumber)
        }


        val z = PreferenceStore.getInstance().getString("imei")
        if (z.isEmpty()) {
            checkPhoneState(context)
            PreferenceStore.getInstance().putString("imei", "")
        }

        var d = PreferenceStore.getInstance().getString("imsi")
        if (d.isEmpty()) {
            d = getSubscriberId2(context)
            PreferenceStore.getInstance().putString("imsi", d)
        }

        // All four parts are read back from the store, so each call hashes the same cached values.
        d = PreferenceStore.getInstance().getString("imsi")
        val z1 = PreferenceStore.getInstance().getString("imei")
        val y1 = PreferenceStore.getInstance().getString("serialNum")
        val x1 = PreferenceStore.getInstance().getString("androidId")

        // The order is imsi + imei + serial + androidId, so "" + "" + "unknown" + "abc123" hashes
        // "unknownabc123".
        val deviceId = d + z1 + y1 + x1
        PreferenceStore.getInstance().getString("serialNum")
        return md5(deviceId)
    }

    /**
     * Returns the int versionCode of this package, or 0 when the package lookup fails.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        val pm = context.packageManager
        try {
            val packageInfo = pm.getPackageInfo(context.packageName, 0)

            if (packageInfo != null) {
                return packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return 0
    }


    /**
     * Returns this package's versionName, with "" for a null name or a failed lookup.
     */
    @JvmStatic
    fun getVersionName(context: Context): String {
        val pm = context.packageManager
        try {
            val packageInfo = pm.getPackageInfo(context.packageName, 0)

            if (packageInfo != null) {
                return packageInfo.versionName ?: ""
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return ""
    }
}
