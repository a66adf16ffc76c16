/*
 * Writes app identity, device, version, proxy, theme colour and user-profile values into one named
 * preference store reached through prefs(). initAppConfig sets APP_INIT to 0 first and to 1 only
 * after every other key is written, so a 1 marks a run that got past every earlier step.
 * savePersonInfo copies profile and account fields into the same store and writes nothing when the
 * person is null. Integer writes take the value first and the key second.
 */
package app.helper

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import app.info.AppInfo
import app.net.callback.PreferenceStore
import app.network.AppConfig
import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.alroza.milsay.bean.Person
import com.alroza.milsay.bean.UserAccountInfo
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object AppInitializer {

    /**
     * Reads the OI_APPKEY manifest meta-data, then writes all config keys in a fixed order ending
     * with APP_INIT.
     */
    fun initAppConfig(context: Context) {
        val prefs: PreferenceStore = prefs()
        prefs.saveInt(0, "APP_INIT")
        var appkey: String? = ""
        // Any failure in the package lookup is printed and swallowed; appkey then stays empty, so
        // OI-APPKEY and OI-UDID are not written.
        try {
            val applicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData?.let {
                appkey = it.getString("OI_APPKEY")
            }
        } catch (ignored: Exception) {
            LogUtil.level
            ignored.printStackTrace()
        }
        LogUtil.level
        val udid = AppInfo.getDeviceId(context)
        // A non-numeric channel throws NumberFormatException here, which is not caught, so
        // APP_INIT stays 0.
        val chn = Integer.parseInt(AppInfo.getChannel())
        if (!TextUtils.isEmpty(appkey)) {
            prefs.putString("OI-APPKEY", appkey)
        }
        // The device id is stored only when an app key was found, whatever the device id itself
        // is.
        if (!TextUtils.isEmpty(appkey)) {
            prefs.putString("OI-UDID", udid)
        }
        prefs.putInt(61, "OI-APIVER")
        prefs.putInt(chn, "OI-CHN")
        prefs.putString("APP-SCHEMA", "milsayplus")
        prefs.putString("APP-ALIAS", "milsay")
        prefs.putString("APP-NAME", "秘密花园")
        prefs.putString("UA-ALIAS", "octapp_secret_andr")
        // The model is URL-encoded, then each % becomes x, so "A/B" gives "A%2FB" and is stored as
        // "Ax2FB"; a space becomes "+".
        prefs.putString(
            "APP-MODEL", (try {
                URLEncoder.encode(Build.MODEL, "utf-8")
            } catch (ignored: UnsupportedEncodingException) {
                ""
            } ?: "")
                .replace(
                    "%",
                    "x"
                )
        )
        prefs.putInt(Build.VERSION.SDK_INT, "SYS-VER")
        prefs.putInt(
            AppInfo.getVersionCode(
                MyApplication.getInstance().applicationContext
            ), "APP-VER"
        )
        prefs.putString("locale", "zh-CN")
        prefs.putString("APP-URL", AppConfig.baseUrl)
        // The flag comes from the default store, not from prefs(); when it is false, APP-PROXY is
        // left as it was.
        val isSetAgentes = PreferenceStore.getDefault()
            .getBoolean("isSetAgentes", false)
        if (isSetAgentes) {
            val proxyHost = System.getProperty("http.proxyHost")
            val proxyPort = System.getProperty("http.proxyPort")
            // Both proxy properties must be present; if either is missing an empty proxy is stored
            // instead of a half address.
            if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort)) {
                prefs.putString("APP-PROXY", "$proxyHost:$proxyPort")
            } else {
                prefs.putString("APP-PROXY", "")
            }
        }
        // Each colour resource is stored as text read through getString, under the key named
        // before it.
        prefs.putString("colorPrimary", context.resources.getString(R.color.white_000))
        prefs.putString("colorPrimaryVariant", context.resources.getString(R.color.gray_EBE))
        prefs.putString("colorSecondary", context.resources.getString(R.color.white_000))
        prefs.putString("colorSecondaryVariant", context.resources.getString(R.color.white_000))
        prefs.putString("colorBackground", context.resources.getString(R.color.white_000))
        prefs.putString("colorTextError", context.resources.getString(R.color.red_9d2))
        prefs.putString("colorTextBlack", context.resources.getString(R.color.gray_333))
        prefs.putString("colorTextGray", context.resources.getString(R.color.gray_777))

        val str = ""
        if (TextUtils.isEmpty(str)) {
            prefs.putString("str", "")
        } else {
            prefs.putString("str", "")
        }
        // Written last so that an exception in any step above leaves the marker at 0.
        prefs.putInt(1, "APP_INIT")
    }

    /**
     * Every read and write in this object goes through the store named FlutterSharePrefs.
     */
    fun prefs(): PreferenceStore {
        return PreferenceStore.getInstance("FlutterSharePrefs")
    }

    /**
     * u is not checked for null; only person is.
     */
    fun savePersonInfo(person: Person?, u: UserAccountInfo) {
        if (person == null) return
        val prefs: PreferenceStore = prefs()
        prefs.putString("name", person.name)
        prefs.putString("nickName", person.nickName)
        prefs.putString("avatar", person.photo)
        prefs.putInt(person.year, "year")
        prefs.putInt(person.month, "month")
        prefs.putInt(person.day, "day")
        prefs.putInt(person.is_lunar, "isLunar")
        prefs.putInt(person.gender, "gender")
        prefs.putString("note", person.note)
        prefs.putString("address", person.address)
        prefs.putString("phone", u.phone)
        prefs.putInt(u.uid, "uid")
        prefs.putInt(u.wuid, "wuid")
    }
}
