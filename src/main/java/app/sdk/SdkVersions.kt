/*
 * Reports platform version facts: whether the device is on Tiramisu or later, counting preview
 * builds by codename, and, when the object is first initialized, a series of SDK extension-version
 * queries on Android R or above. The queries go through a nested helper that holds the R-only
 * platform call.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions

import androidx.annotation.RequiresApi

import java.util.Locale

/**
 * 简单工具类，用于确定设备上当前 SDK 的版本信息
 */
object SdkVersions {

    /**
     * 确定操作系统版本是否为 Android T 或更高版本。
     * 请注意，对于未发布的 Android T 设备，此功能返回 {@code true}。
     */
    @JvmStatic
    val isAtLeastTiramisu: Boolean
        get() {
            // The codename test ignores case and compares alphabetically. On SDK 32 with codename
            // "Tiramisu", both sides become "TIRAMISU" and compare to 0, so the result is true.
            // Release builds report "REL" and rely on SDK_INT alone.
            return (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                    android.os.Build.VERSION.SDK_INT >= 32 &&
                    "REL" != Build.VERSION.CODENAME && Build.VERSION.CODENAME
                .uppercase(Locale.ROOT).compareTo(
                    "Tiramisu".uppercase(
                        Locale.ROOT
                    )
                ) >= 0)
        }

    init {
        // 在 Android R 及以上预先查询各扩展版本
        val sdk_ver = android.os.Build.VERSION.SDK_INT
        val h = SdkExtensionHelper
        // Each query is guarded by the SDK check because the helper's method is marked as
        // requiring API R.
        if (sdk_ver >= Build.VERSION_CODES.R) h.getExtensionVersion(30)

        if (sdk_ver >= Build.VERSION_CODES.R) h.getExtensionVersion(31)

        if (sdk_ver >= Build.VERSION_CODES.R) h.getExtensionVersion(33)

        if (sdk_ver >= Build.VERSION_CODES.R) h.getExtensionVersion(1000000)

    }

    object SdkExtensionHelper {
        @RequiresApi(Build.VERSION_CODES.R)
        fun getExtensionVersion(extension: Int): Int {
            return SdkExtensions.getExtensionVersion(extension)
        }
    }
}
