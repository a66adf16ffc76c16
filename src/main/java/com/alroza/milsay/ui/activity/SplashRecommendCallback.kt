/*
 * Decides whether the splash screen shows a recommended ad. The reply is turned into JSON through
 * Gson and org.json to pull out the nested "recommend" object, which is then parsed again as a
 * SplashRecommendEntity. Once one is found, message 1 is removed from the activity's handler. Then
 * times picks the rule: 0 always shows, 1 shows only once via isShowSplash, and 2 shows only when
 * splashTime is not on the current local day.
 */
package com.alroza.milsay.ui.activity

import com.alroza.milsay.bean.SplashRecommendEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.network.ApiException
import app.network.ApiObserver
import org.json.JSONObject
import app.net.callback.PreferenceStore
import app.helper.UrlUtils
import java.util.TimeZone

open class SplashRecommendCallback(
    private val splashActivity: SplashActivity
) : ApiObserver<SplashRecommendEntity?>() {

    override fun onStart() {}

    override fun onException(exception: ApiException) {
        // No action needed on exception
    }

    override fun onSuccess(result: SplashRecommendEntity?) {
        // A null reply returns before anything is parsed or removed from the handler.
        val jsonResult = Gson().toJsonTree(result ?: return)
        val jsonObject = JSONObject(jsonResult.toString())
        
        if (!jsonObject.has("recommend")) {
            return
        }

        val recommendJson = jsonObject.optJSONObject("recommend") ?: return
        val typedEntity = Gson().fromJson(
            recommendJson.toString(),
            SplashRecommendEntity::class.java
        )

        // This runs for any parsed recommend, even when the times rule below ends up showing
        // nothing.
        splashActivity.handler?.removeMessages(1)

        when (typedEntity.times) {
            0 -> SplashActivity.showAdvertisement(splashActivity, typedEntity)
            1 -> {
                val preferenceStore = PreferenceStore.getInstance()
                if (preferenceStore.getBoolean("isShowSplash", true)) {
                    // The flag is cleared before the ad is shown, so a later launch skips it even
                    // if showing fails.
                    preferenceStore.putBoolean("isShowSplash", false)
                    SplashActivity.showAdvertisement(splashActivity, typedEntity)
                }
            }
            2 -> {
                val currentTime = System.currentTimeMillis()
                // A time never stored reads as -1 and is compared like any other value.
                val lastShowTime = PreferenceStore.getInstance().getLong("splashTime", -1L)

                if (!UrlUtils.isSameLocalDay(currentTime, lastShowTime, TimeZone.getDefault())) {
                    // The current time is stored before showing, so another launch on the same
                    // local day does not show it again.
                    PreferenceStore.getInstance().putLong(System.currentTimeMillis(), "splashTime")
                    SplashActivity.showAdvertisement(splashActivity, typedEntity)
                }
            }
        }
    }
}
