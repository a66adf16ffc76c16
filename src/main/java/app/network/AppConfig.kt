/*
 * Keeps the server base URLs and one lazily built instance that carries the request timeouts and
 * default headers. Creating the instance runs initHeaders, which fills the shared headers map.
 * defaultHeaders then refers to that same map object, so later initHeaders or reset calls change
 * what it holds. switchEnvironment rewrites the stored URLs from a preference flag, yet each URL
 * getter returns the app.baseUrl system property whenever it is set.
 */
package app.network

import android.os.Build
import app.helper.AppContext
import app.info.AppInfo
import app.net.callback.PreferenceStore
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale
import kotlin.LazyThreadSafetyMode

class AppConfig {
    companion object {
        // The setting "app.baseUrl" (a system property) points every server at this machine, e.g.
        // the backend stand-in of stubs/backend; without it the hosts below are used.
        private val localUrl: String? get() = System.getProperty("app.baseUrl")
        /**
         * The property is read on every get, so setting it at any time overrides the URL, and
         * assignments only change the stored fallback.
         */
        var baseUrl = "https://api.appserver.example/" // 基础URL
            get() = localUrl ?: field
        var statBaseUrl = "https://stat.appserver.example/"
            get() = localUrl ?: field
        var LOG_SERVER = "https://log.appserver.example/"
            get() = localUrl ?: field
        private val headers = HashMap<String, String>() // 请求头

        /**
         * SYNCHRONIZED makes concurrent first accesses build one instance, so the constructor and
         * initHeaders run once.
         */
        val instance: AppConfig by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            AppConfig()
        }
    }


    /**
     * All three are milliseconds: read 10000, connect and write 20000.
     */
    val readTimeout = 10 * 1000.toLong() // 读取超时
    val connectTimeout = 20 * 1000.toLong() // 连接超时
    val writeTimeout = 20 * 1000.toLong() // 写入超时
    object EnvironmentConfig {

        // LOG_SERVER is left unchanged here.
        fun switchEnvironment() {
            // 读取SharedPreferences中的test开关，为true时使用测试环境，否则使用正式环境
            baseUrl = if (PreferenceStore.getInstance().getBoolean("test" , false)) {
                 "https://api.staging.appserver.example/"
            } else {
                 "https://api.appserver.example/"
            }
            statBaseUrl = if (PreferenceStore.getInstance().getBoolean("test" , false)) {
                "https://stat.staging.appserver.example/"
            } else {
                "https://stat.appserver.example/"
            }
        }

        // After a logout the headers are built again, so the cleared token is no longer sent.
        fun reset() = initHeaders()

        // Sets six keys in the shared map; any other keys already put there stay.
        fun initHeaders(){
            val userAgentStringBuffer = StringBuffer()
            userAgentStringBuffer.apply {
                append("exampleapp_secret_andr ")
                append(AppInfo.getVersionName(AppContext.context))
                append(" (${AppInfo.getDeviceBrand()}")

                append(", ")
                var model = ""
                try {
                    model = URLEncoder.encode(Build.MODEL, "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                    }
                // Example: model A/B encodes to A%2FB and is sent as Ax2FB.
                append("${model.replace("%", "x")}")
                    append("; ")
                    append(" Android ${Build.VERSION.SDK_INT}; ${Locale.getDefault()}")
                    append(" ")
                    append("chn/${AppInfo.getChannel()}")
                    append(" ")
                    append("material/null)")
                }
            val appKey = AppInfo.getAppKey(AppContext.context)
            val udid = AppInfo.getDeviceId(AppContext.context)

            headers.apply {
                this["User-Agent"] = userAgentStringBuffer.toString()
                this["OI-APPKEY"] = "$appKey"
                this["OI-AUTH"] = PreferenceStore.getInstance("milsay_userAccountInfo").getString("token")
                this["OI-UDID"] = udid
                this["OI-APIVER"] = "61"
                this["OI-CHN"] = AppInfo.getChannel()
            }
        }

    }
    /**
     * Runs before defaultHeaders is assigned, since initializers run in source order.
     */
    init {
        EnvironmentConfig.initHeaders()
    }

    val defaultHeaders =headers
}
