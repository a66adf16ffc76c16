/*
 * The day stamp is written before onRefresh runs, so a refresh that fails or throws still counts
 * for that day.
 */
package app.helper

import app.net.callback.PreferenceStore
import java.util.TimeZone

/**
 * The garden's secret mode is reported to the server at most once a day, with the status the app
 * keeps for it ("secretGardenStatus", 0 until set).
 */
class SecretGardenHelper {

    fun ifShouldRefreshSocialMediaSecretGarden(onRefresh: (Int) -> Unit) {
        val store = PreferenceStore.getInstance()
        val last = store.getLong("secretGardenRefreshedAt", 0L)
        val now = System.currentTimeMillis()
        // A stamp of 0 means the refresh has never run. A stamp from earlier on the same day, in
        // the device's time zone, stops the call here.
        if (last > 0L && UrlUtils.isSameLocalDay(last, now, TimeZone.getDefault())) return
        store.putLong(now, "secretGardenRefreshedAt")
        onRefresh(store.getInt("secretGardenStatus", 0))
    }

    companion object {
        @JvmStatic
        val instance: SecretGardenHelper by lazy { SecretGardenHelper() }
    }
}
