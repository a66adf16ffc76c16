/*
 * handleLoginSuccess writes a login into the named account store and the Flutter-side prefs,
 * between the callback's two steps. Every exit path goes through forgetSession, which clears the
 * login flag, the NIM credentials, the user prefs and those Flutter keys, then logs out of NIM.
 * The exit variants differ only in which screens they close afterwards and whether they open the
 * login screen.
 */
package app.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import app.net.callback.PreferenceStore
import app.network.AppConfig
import app.net.callback.UserPrefs
import com.alroza.milsay.bean.LoginResp
import com.alroza.milsay.ui.activity.GuideLoginActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService

/** Stores a login, and ends a session: the stored account, the login flag and the open screens. */
object AccountLogoutHelper {

    private const val ACCOUNT_STORE = "milsay_userAccountInfo"

    /** Told when a login response has been stored. */
    interface LoginCallback {
        fun onPrepare()
        fun onSuccess()
    }

    /**
     * Stores the account of a login response under the keys that UserPrefs.getUserAccountInfo
     * reads, and the profile through UserPrefs.savePerson, both also where Flutter pages read them
     * (AppInitializer's FlutterSharePrefs), then tells the callback.
     */
    @JvmStatic
    fun handleLoginSuccess(activity: Activity?, loginResp: LoginResp, callback: LoginCallback) {
        // onPrepare runs before anything is stored and onSuccess after everything. With a null
        // accountInfo, only the profile is saved in between.
        callback.onPrepare()
        val info = loginResp.accountInfo
        if (info != null) {
            val store = PreferenceStore.named(ACCOUNT_STORE)
            // uid is stored as text, while the verified flags and wuid are stored as ints.
            store.putString("uid", info.uid.toString())
            store.putString("token", info.token)
            store.putString("email", info.login)
            store.putString("centerbg", info.centerBg)
            store.putString("phone", info.phone)
            store.putString("pwd", info.hashedPassword)
            store.putString("snsJson", info.snsJson)
            store.putBoolean("modify", info.isModify)
            store.putInt(info.emailVerified, "emailVerified")
            store.putInt(info.hasSquareInfo, "hasSquareInfo")
            store.putInt(info.wuid, "wuid")
            store.putInt(info.phoneVerified, "phoneVerified")
            // The request headers carry the token from now on, and Flutter pages read it too.
            AppConfig.EnvironmentConfig.initHeaders()
            // OI-AUTH holds the same token string that is stored under "token" above.
            AppInitializer.prefs().putString("OI-AUTH", info.token)
        }
        // Runs even without accountInfo; getUserAccountInfo then reads whatever the store already
        // held.
        UserPrefs.savePerson(loginResp.birth)
        AppInitializer.savePersonInfo(loginResp.birth, UserPrefs.getUserAccountInfo())
        callback.onSuccess()
    }

    /** A minor's account may not be used: the notice is shown and nothing is stored. */
    @JvmStatic
    fun showMinorNotice(activity: Activity?, notice: String?) {
        // A null or finishing activity gets no dialog. With setCancelable(false), back and outside
        // taps do not dismiss the notice, only OK does.
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(notice)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Drops the stored account and login, then opens the login entrance in a new task. */
    @JvmStatic
    fun clearAccountData(activity: Activity) {
        forgetSession()
        val intent = Intent(activity, GuideLoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the task before the login screen starts, so
        // back cannot return to a signed-in screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        // Afterwards, every screen on ActivityTracker's stack is closed as well, not only those in
        // this task.
        finishAll(activity)
    }

    /** Finishes every tracked screen and the given one. */
    @JvmStatic
    fun finishAll(activity: Activity?) {
        ActivityTracker.INSTANCE.activityStack?.let { stack ->
            for (item in ArrayList(stack)) {
                // The given activity is skipped here and finished last, and screens already
                // finishing are left alone.
                if (item !== activity && !item.isFinishing) item.finish()
            }
        }
        activity?.finish()
    }

    /** Ends the session; the caller has already opened the login screen. */
    @JvmStatic
    fun logout(activity: Activity) {
        // Only the current screen closes; every other screen stays open.
        forgetSession()
        activity.finish()
    }

    /** Ends the session and closes every screen. */
    @JvmStatic
    fun logoutAndFinish(activity: Activity) {
        forgetSession()
        finishAll(activity)
    }

    fun forgetSession() {
        PreferenceStore.getInstance().putBoolean("is_login", false)
        PreferenceStore.getDefault().remove("nim_accid")
        PreferenceStore.getDefault().remove("nim_token")
        UserPrefs.clear()
        // The NIM logout comes after the stored credentials are cleared. forgetSession closes no
        // screen; the callers above do that.
        NIMClient.getService(AuthService::class.java).logout()
        // What handleLoginSuccess and AppInitializer.savePersonInfo wrote for Flutter pages.
        listOf("OI-AUTH", "name", "nickName", "avatar", "year", "month", "day", "isLunar", "gender", "note", "address", "phone", "uid", "wuid").forEach(AppInitializer.prefs()::remove)
    }
}
