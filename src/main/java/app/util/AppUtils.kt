/*
 * Picks one of 32 default avatars from the last two hex digits of a uuid; the no-argument form
 * reads the uuid stored under "milsay_token". The companion fills three 3×3 matrices in its init
 * block and keeps a white point. It also holds precondition checks that throw with a message
 * naming the bad entry, and a sender that forwards a stored per-version string through
 * EventChannelSender. Its colour helpers turn L* into a gray ARGB int and an 8-bit sRGB channel
 * into a linear value on a 0 to 100 scale.
 */
package app.util

import android.os.Bundle
import android.text.TextUtils
import androidx.core.graphics.ColorUtils
import app.helper.EventChannelSender
import app.net.callback.PreferenceStore
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.TokenEntity
import com.google.gson.internal.ObjectConstructor
import java.util.HashMap
import java.util.LinkedHashSet
import kotlin.math.abs
import kotlin.math.pow
import app.info.AppInfo

/**
 * Shared helpers: default avatars, the online-status event, argument checks and colour maths. As
 * a Gson ObjectConstructor it builds empty insertion-ordered sets.
 */
class AppUtils : ObjectConstructor<Any> {

    /**
     * Each call returns a new, empty set.
     */
    override fun construct(): Any {
        return LinkedHashSet<Any?>()
    }

    fun getAvatarUrl(): String {
        val tokenEntity = TokenEntity()
        tokenEntity.time = PreferenceStore.of("milsay_token").getLong("expireAt", 0L)
        tokenEntity.token = PreferenceStore.of("milsay_token").getString("token")
        tokenEntity.uuid = PreferenceStore.of("milsay_token").getString("uuid")
        return getAvatarUrl(tokenEntity.uuid)
    }

    /**
     * The default avatar of the user whose uid (or uuid) is given.
     */
    fun getAvatarUrl(uid: String?): String {
        // Null, empty or one-character ids get avatar 01.
        if (uid == null || TextUtils.isEmpty(uid) || uid.length < 2) {
            return "https://cdn.example/uploads/image/avatar/dAvatar01.jpg"
        }
        try {
            // The last two hex digits of the uuid pick one of 32 default avatars
            val suffix = uid.substring(uid.length - 2)
            // A non-hex suffix throws NumberFormatException, which is caught below and also yields
            // avatar 01.
            val value = suffix.toInt(16)
            // Index runs from 1 to 32: suffix "05" gives 6, "3a" gives 58 % 32 + 1 = 27, and "1f"
            // gives 32; abs covers a "-1" suffix, which gives 2.
            val index = abs(value % 32) + 1
            // Pads to two digits, so index 6 becomes "06".
            val number = if (index < 10) "0$index" else "$index"
            return String.format("https://cdn.example/uploads/image/avatar/dAvatar%s.jpg", number)
        } catch (e: Exception) {
            return "https://cdn.example/uploads/image/avatar/dAvatar01.jpg"
        }
    }

    companion object {

        @JvmField
        val rgbToLms = Array(3) { FloatArray(3) }

        @JvmField
        val lmsToRgb = Array(3) { FloatArray(3) }

        /**
         * labToArgb multiplies fx, yValue and fz by these to get X, Y and Z on the 0 to 100 scale
         * that ColorUtils.XYZToColor takes.
         */
        @JvmField
        val whitePoint = floatArrayOf(95.047f, 100f, 108.883f)

        @JvmField
        val srgbToXyz = Array(3) { FloatArray(3) }

        /**
         * Two instances created at load time, separate from the one that getInstance caches in
         * instance.
         */
        @JvmField
        val defaultInstance = AppUtils()

        @JvmField
        val sharedInstance = AppUtils()

        /**
         * Maps a value from 0 to 15 to its uppercase hex digit, so index 10 gives 'A'.
         */
        @JvmField
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        @JvmField
        var instance: AppUtils? = null

        init {
            rgbToLms[0][0] = 0.401288f
            rgbToLms[0][1] = 0.650173f
            rgbToLms[0][2] = -0.051461f
            rgbToLms[1][0] = -0.250268f
            rgbToLms[1][1] = 1.204414f
            rgbToLms[1][2] = 0.045854f
            rgbToLms[2][0] = -0.002079f
            rgbToLms[2][1] = 0.048952f
            rgbToLms[2][2] = 0.953127f
            lmsToRgb[0][0] = 1.8620678f
            lmsToRgb[0][1] = -1.0112547f
            lmsToRgb[0][2] = 0.14918678f
            lmsToRgb[1][0] = 0.38752654f
            lmsToRgb[1][1] = 0.62144744f
            lmsToRgb[1][2] = -0.00897398f
            lmsToRgb[2][0] = -0.0158415f
            lmsToRgb[2][1] = -0.03412294f
            lmsToRgb[2][2] = 1.0499644f
            srgbToXyz[0][0] = 0.41233894f
            srgbToXyz[0][1] = 0.35762063f
            srgbToXyz[0][2] = 0.18051042f
            srgbToXyz[1][0] = 0.2126f
            srgbToXyz[1][1] = 0.7152f
            srgbToXyz[1][2] = 0.0722f
            srgbToXyz[2][0] = 0.01932141f
            srgbToXyz[2][1] = 0.11916382f
            srgbToXyz[2][2] = 0.9503448f
        }

        @JvmStatic
        fun getInstance(): AppUtils {
            // Creates an instance on the first call and returns that same one afterwards, unless
            // instance is reassigned.
            return instance ?: AppUtils().apply {
                instance = this
            }
        }

        @JvmStatic
        fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
            // Only the first count entries are checked: count 2 over [a, null] throws "at index
            // 1", and count 0 checks nothing.
            for (i in 0 until count) {
                if (elements[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        @JvmStatic
        fun checkKeyValueNotNull(key: Any?, value: Any?) {
            // The key is checked first, so a null key with a null value reports the key.
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        @JvmStatic
        fun requireBundleKey(bundle: Bundle, key: String) {
            // Only presence is checked, so a key that maps to null still passes.
            require(bundle.containsKey(key)) { "Bundle must contain $key" }
        }

        @JvmStatic
        fun updateOnlineStatus() {
            val prefs = PreferenceStore.getInstance()
            val versionName = AppInfo.getVersionName(MyApplication.getInstance())
            // Each app version reads its own key: "online_status_" followed by the version name.
            val value = prefs.getString("online_status_$versionName")

            // An empty value sends nothing; otherwise the event is key "onlineStatus" with value
            // {arguments: the stored string}.
            if (value.length > 0) {
                val arguments = hashMapOf(
                    Pair("arguments", value),
                )
                val params = HashMap<String, Any?>()
                params["key"] = "onlineStatus"
                params["value"] = arguments
                EventChannelSender.getInstance().sendEvent(params)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int, name: String) {
            // Zero passes; only negatives throw.
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        // Converts an L* lightness value to an opaque gray ARGB color
        @JvmStatic
        fun labToArgb(lstar: Float): Int {
            return when {
                // Below 1 gives opaque black (0xFF000000) and above 99 gives opaque white
                // (0xFFFFFFFF), with no conversion.
                lstar < 1f -> -16777216
                lstar > 99f -> -1
                else -> {
                    val fy = (lstar + 16f) / 116f
                    // The lstar > 8 test for Y and the cube > 0.008856452 test for X and Z switch
                    // at about the same point, since L* 8 gives a cube near 0.00886.
                    val yValue = if (lstar > 8f) fy * fy * fy else lstar / 903.2963f
                    val cube = fy * fy * fy
                    val fx = if (cube > 0.008856452f) cube else (fy * 116f - 16f) / 903.2963f
                    val fz = if (cube > 0.008856452f) cube else (fy * 116f - 16f) / 903.2963f
                    // X and Z share one value, which keeps the colour gray. For L* 50, fy ≈ 0.569
                    // and cube ≈ 0.1842, giving X ≈ 17.51, Y ≈ 18.42 and Z ≈ 20.06.
                    ColorUtils.XYZToColor(
                        (fx * whitePoint[0]).toDouble(),
                        (yValue * whitePoint[1]).toDouble(),
                        (fz * whitePoint[2]).toDouble()
                    )
                }
            }
        }

        @JvmStatic
        fun linearizeChannel(value: Int): Float {
            val u = value.toFloat() / 255f
            // Channel 255 gives 100; 10 takes the linear branch and gives about 0.30; 128 gives
            // about 21.6.
            val linear = if (u <= 0.04045f) u / 12.92f else ((u + 0.055f) / 1.055f).pow(2.4f)
            return linear * 100f
        }

        @JvmStatic
        fun getMidGrayY(): Float {
            // Returns about 18.42, the same Y that labToArgb computes for L* 50.
            return Math.pow((50f + 16.0) / 116.0, 3.0).toFloat() * 100f
        }
    }
}
