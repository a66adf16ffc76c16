/*
 * Calls requestPraise(0) when the time stored as "enterAppMillis" in the "app_evaluate" store is
 * not on the same local day as now. UrlUtils.isSameLocalDay makes that test in the default time
 * zone, and -1 is read when nothing is stored.
 */
package app.ui.callback

import app.net.callback.PreferenceStore
import app.helper.UrlUtils
import com.alroza.milsay.ui.fragment.NewGardenFragment
import kotlin.jvm.internal.Lambda
import java.util.TimeZone

class DailyEnterCheckLambda(val fragment: NewGardenFragment) :
    Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        val currentTime = System.currentTimeMillis()
        if (!UrlUtils.isSameLocalDay(
                PreferenceStore.getInstance("app_evaluate")
                    .getLong("enterAppMillis", -1L),
                System.currentTimeMillis(),
                TimeZone.getDefault()
            )
        ) {
            //记录本次启动App时间
            PreferenceStore.getInstance("app_evaluate")
                .putLong(currentTime, "enterAppMillis")
            // The current time is saved first, so a later call compares against this call's time.
            fragment.requestPraise(0)
        }
    }
}
