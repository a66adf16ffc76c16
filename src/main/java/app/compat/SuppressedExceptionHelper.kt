/*
 * Adds a suppressed exception through Throwable.addSuppressed, except when a positive SDK level
 * below 19 is read, where the PlatformSupport version is used.
 */
package app.compat

import app.platform.PlatformSupport

/**
 * Uses [Throwable.addSuppressed] unless the runtime reports an SDK level below 19.
 */
open class SuppressedExceptionHelper : PlatformSupport() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt!! < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkVersion {

        /**
         * Read once by reflection; it stays null when the Build class or field is missing, the
         * value is not an Int or it is not above 0, and then cause.addSuppressed is used.
         */
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
