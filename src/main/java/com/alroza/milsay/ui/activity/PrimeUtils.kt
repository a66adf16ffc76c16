/*
 * One synchronous read of a boolean from PreferenceStore; no request is made, so the answer is
 * only as fresh as the stored flag.
 */
package com.alroza.milsay.ui.activity

import app.net.callback.PreferenceStore

/**
 * Whether the user holds the paid membership: only what the app has stored for it counts, and a
 * user with nothing stored is not a member.
 */
object PrimeUtils {
    @JvmStatic
    fun isPrimeUser(): Boolean = PreferenceStore.getInstance().getBoolean("isPrimeUser", false)
}
