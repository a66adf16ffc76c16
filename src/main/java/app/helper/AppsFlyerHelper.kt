/*
 * Gathers small helpers around an AppsFlyer request listener: dp-to-pixel conversion, screen size
 * lookups that fall back to the application context, a chat-style time label, and device id and
 * channel lookups passed through to AppInfo. The object is also the listener itself: a successful
 * request sets OppoPushCallback.enabled, and from then on errors are no longer logged.
 */
package app.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.alroza.milsay.MyApplication
import app.info.AppInfo
import com.appsflyer.attribution.AppsFlyerRequestListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
object AppsFlyerHelper : AppsFlyerRequestListener {

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val metrics = Resources.getSystem().displayMetrics
        val px = dp * metrics.density
        return (px + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenHeight(activity: FragmentActivity?): Int {
        // With a null activity the application context is used; if that is null too, 0 is
        // returned.
        val cxt = activity ?: MyApplication.instance.applicationContext
        cxt?.let {
            val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return wm.defaultDisplay.height
        }
        return 0
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        val cxt = context ?: MyApplication.getInstance().applicationContext
        cxt?.let {
            val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return wm.defaultDisplay.width
        }
        return 0
    }

    @JvmStatic
    fun formatMessageTime(time: Long): String {
        val messageTime = Date(time)
        val nowTime = Date()
        // Midnight at the start of today in the default time zone; the two earlier boundaries are
        // found by subtracting whole 24-hour days from it.
        val calNow = Calendar.getInstance().also {
            it[Calendar.HOUR_OF_DAY] = 0
            it[Calendar.MINUTE] = 0
            it[Calendar.SECOND] = 0
            it[Calendar.MILLISECOND] = 0
        }

        val startToday = calNow.time
        val startYesterday = Date(startToday.time - 24 * 60 * 60 * 1000)
        val startBeforeYesterday = Date(startYesterday.time - 24 * 60 * 60 * 1000)

        // Checks run from newest to oldest, so a message at 10:05 today gets the first label and
        // one from any hour of the previous day gets the second; only messages older than the
        // start of the day before yesterday reach the week test.
        return if (messageTime.before(startToday).not()) {
            "今天"
        } else if (messageTime.before(startYesterday).not()) {
            "昨天"
        } else if (messageTime.before(startBeforeYesterday).not()) {
            "前天"
        } else {
            val mC = Calendar.getInstance().also { it.time = messageTime }
            val nC = Calendar.getInstance().also { it.time = nowTime }

            val year = mC[Calendar.YEAR] - nC[Calendar.YEAR]
            // Weeks that span the turn of the year count as the same week
            val sameWeek = if (year == 0) {
                mC[Calendar.WEEK_OF_YEAR] == nC[Calendar.WEEK_OF_YEAR]
            } else if (1 == year && Calendar.DECEMBER == nC[Calendar.MONTH]) {
                mC[Calendar.WEEK_OF_YEAR] == nC[Calendar.WEEK_OF_YEAR]
            } else {
                -1 == year && Calendar.DECEMBER == mC[Calendar.MONTH] && mC[Calendar.WEEK_OF_YEAR] == nC[Calendar.WEEK_OF_YEAR]
            }

            if (sameWeek) {
                val weekDays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
                val cal = Calendar.getInstance().also { it.time = messageTime }
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // this Sunday-first array.
                weekDays[cal[Calendar.DAY_OF_WEEK] - 1]
            } else {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messageTime)
            }
        }.let {
            // Whichever branch chose the label, the 24-hour time is appended after a space.
            val dateStr = SimpleDateFormat("HH:mm", Locale.getDefault()).format(messageTime)
            "$it $dateStr"
        }
    }

    // Without an OAID the device id is worked out from the ids that AppInfo reads and keeps.
    @JvmStatic
    fun fetchDeviceId(context: Context): String = AppInfo.getDeviceId(context)

    // The channel that AppsFlyer reports for an install from outside a store.
    @JvmStatic
    fun getOutOfStoreChannel(): String = AppInfo.getChannel()

    override fun onError(code: Int, message: String) {
        if (!OppoPushCallback.enabled) {
            Log.e("appsFlyer", "code: $code ----> message: $message")
        }
    }

    override fun onSuccess() {
        Log.e("appsFlyer", "onSuccess.......")
        OppoPushCallback.enabled = true
    }
}
