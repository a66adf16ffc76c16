/*
 * Holds stateless helpers that the app's screens call directly, mostly for turning app links into
 * screen launches. The link path runs from handleUri, handleUriWithReferrer or handleUriForResult
 * into handleDeepLink, which branches on the link's host and either opens a screen itself or hands
 * the link to startExternalIntent for an in-app ACTION_VIEW launch. Other helpers format durations
 * and age labels, size the floating image from server percentages, store status flags from the
 * server in PreferenceStore, and upload a gzip-compressed device report. The object keeps no state
 * of its own; what it shares lives in PreferenceStore, UserPrefs and the MyApplication flags.
 */
package app.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.adapter.LiveChannelMenuAction
import app.dialog.AlertDialogHelper
import app.handlers.ExitLiveHandler
import app.info.AppInfo
import app.listeners.DelegatingCallback
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.AppConfig
import app.network.RxActivityTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.span.UrlClickSpan
import app.util.AppUtils
import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.FloatingWindowBean
import com.alroza.milsay.bean.InformationListEntity
import com.alroza.milsay.ui.activity.ImChatActivity
import com.alroza.milsay.ui.activity.LiveRoomActivity
import com.alroza.milsay.ui.activity.WalletActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONObject

object UrlUtils {
    @JvmStatic
    fun encodeParams(params: Map<String, Any?>): String {
        // The map becomes one JSON object and then one URL-encoded string, so {"a":1} comes out as
        // %7B%22a%22%3A1%7D and can travel as a single query value.
        return URLEncoder.encode(JSONObject(params).toString(), "utf-8")
    }

    /**
     * Adds the referrer only when the link has no "r" query parameter yet, or that parameter is
     * empty, so an existing referrer is kept.
     */
    fun appendReferrer(uri: String, src: String): String {
        val sb = StringBuilder()
        sb.append(uri)

        val parsedUri = Uri.parse(uri)
        val r = parsedUri.getQueryParameter("r")

        if (TextUtils.isEmpty(r)) {
            if (uri.contains("?")) {
                sb.append("&r=$src")
            } else {
                sb.append("?r=$src")
            }
        }

        return sb.toString()
    }

    /** The charts of a chart-picker result: its "astro_list" entry, a JSON array. */
    fun toAstroList(result: HashMap<String, String>): ArrayList<InformationListEntity> =
        Gson().fromJson(result["astro_list"] ?: "[]", object : TypeToken<ArrayList<InformationListEntity>>() {}.type)

    /**
     * Reads the third and fourth characters of the number's decimal text, so the input needs at
     * least four digits. For 1987 the generation digit is "8" and the next digit 7 is not below 5,
     * giving "85后"; 1982 gives "80后". Any value below 1950 gets the fixed label.
     */
    fun generationLabel(age: Int): String {
        val generation = age.toString().substring(2, 3)
        val century = age.toString().substring(3, 4)
        return if (age >= 1950) {
            if (century.toInt() < 5) {
                "$generation" + "0后"
            } else {
                "$generation" + "5后"
            }
        } else {
            "60前"
        }
    }

    /**
     * Requests the user status and writes every flag the response contains to PreferenceStore,
     * then refreshes the online state through AppUtils. A failed request is ignored and leaves the
     * stored values as they were.
     */
    fun fetchUserStatus() {
        ApiClient(null).api.getUserStatus().observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<JsonObject>() {
                override fun onStart() {}

                override fun onSuccess(response: JsonObject) {
                    val json = response.toString()
                    // The raw response and most flags use keys that end in the current version
                    // name, so a new app version starts with none of them set until this call
                    // succeeds again.
                    PreferenceStore.getInstance().putString("online_status_${AppInfo.getVersionName(MyApplication.instance)}", json)
                    if (response.has("status")) {
                        // Each stored flag is true only when the server value is exactly 0; any
                        // other number stores false.
                        val status = response["status"].asInt == 0
                        PreferenceStore.getInstance().putBoolean("auditing_status_" + AppInfo.getVersionName(MyApplication.instance), status)
                    }
                    if (response.has("check_status")) {
                        val checkStatus = response["check_status"].asInt == 0
                        PreferenceStore.getInstance().putBoolean("check_status_" + AppInfo.getVersionName(MyApplication.instance), checkStatus)
                    }
                    if (response.has("invite_status")) {
                        val checkStatus = response["invite_status"].asInt == 0
                        PreferenceStore.getInstance().putBoolean("invite_status_" + AppInfo.getVersionName(MyApplication.instance), checkStatus)
                    }
                    if (response.has("chat_status")) {
                        val checkStatus = response["chat_status"].asInt == 0
                        PreferenceStore.getInstance().putBoolean("chatStatus_" + AppInfo.getVersionName(MyApplication.instance), checkStatus)
                    }
                    if (response.has("jump_detail_status")) {
                        val checkStatus = response["jump_detail_status"].asInt == 0
                        PreferenceStore.getInstance().putBoolean("jumpDetailStatus_" + AppInfo.getVersionName(MyApplication.instance), checkStatus)
                    }
                    if (response.has("coupon_status")) {
                        val checkStatus = response["coupon_status"].asInt == 0
                        PreferenceStore.getInstance().putBoolean("couponStatus_" + AppInfo.getVersionName(MyApplication.instance), checkStatus)
                    }
                    // Unlike the other flags, this key has no version suffix, so its value carries
                    // over between app versions.
                    if (response.has("teenager_status")) {
                        val status = response["teenager_status"].asInt == 0
                        PreferenceStore.getInstance().putBoolean("teenagerStatus", status)
                    }
                    AppUtils.updateOnlineStatus()
                }

                override fun onException(e: ApiException) {}
            })
    }

    /**
     * Sizes and places the floating image as percentages of the screen, loads its picture with
     * Glide, and makes a tap run LiveChannelMenuAction. Any exception during the layout or the
     * load is caught and logged, not thrown.
     */
    fun showFloatingWindow(
        activity: FragmentActivity,
        imageFloatingWindow: ImageView,
        floatingWindowBean: FloatingWindowBean
    ) {
        val dm = DisplayMetrics()
        activity.windowManager?.defaultDisplay?.getMetrics(dm)
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        try {
            // A missing or non-numeric field falls back to 0.0, which gives a width or margin of
            // zero pixels.
            val imgRatio = floatingWindowBean.imgRatio?.toDoubleOrNull() ?: 0.0
            val widthRatio = floatingWindowBean.widthRatio?.toDoubleOrNull() ?: 0.0
            val marginRight = floatingWindowBean.marginRight?.toDoubleOrNull() ?: 0.0
            val marginTop = floatingWindowBean.marginTop?.toDoubleOrNull() ?: 0.0
            val marginBottom = floatingWindowBean.marginBottom?.toDoubleOrNull() ?: 0.0
            // All ratios are percentages. On a 1080x2340 screen, widthRatio 20 gives 216 px of
            // width, imgRatio 1.5 gives a height of 216/1.5 = 144 px, and marginRight 3 gives
            // 32.4, cut to 32 px.
            val layoutWidth = screenWidth * widthRatio / 100
            val layoutRight = screenWidth * marginRight / 100
            val layoutTop = screenHeight * marginTop / 100
            val layoutBottom = screenHeight * marginBottom / 100
            val layoutParams = RelativeLayout.LayoutParams(layoutWidth.toInt(), (layoutWidth / imgRatio).toInt())
            // The top margin applies only when marginBottom parses as a positive integer is false.
            // A bottom-anchored window uses only the bottom margin, and a top-anchored one only
            // the top.
            layoutParams.setMargins(0, if ((floatingWindowBean.marginBottom?.toIntOrNull() ?: 0) > 0) 0 else layoutTop.toInt(), layoutRight.toInt(), layoutBottom.toInt())
            if (marginBottom > 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            imageFloatingWindow.layoutParams = layoutParams
            // The choice between an animated GIF load and a plain load rests only on the
            // lower-cased file extension of the image URL.
            val lower = (floatingWindowBean.image ?: "").lowercase(Locale.ROOT)

            if (lower.endsWith(".gif")) {
                Glide.with(activity.applicationContext)
                    .asGif()
                    .load(floatingWindowBean.image)
                    .into(imageFloatingWindow)
            } else {
                Glide.with(activity.applicationContext)
                    .load(floatingWindowBean.image)
                    .into(imageFloatingWindow)
            }
            imageFloatingWindow.setOnClickListener(LiveChannelMenuAction(activity, 10, floatingWindowBean))
        } catch (e: Exception) {
            AvatarPushHelper.log("i", e.toString(), "==f==")
        }
    }

    /**
     * Appends "-m2" to the end of the text, after any query string, so "a.jpg" becomes "a.jpg-m2".
     */
    fun withM2Suffix(url: String): String {
        return "$url-m2"
    }

    /**
     * Splits seconds into zero-padded fields and shows hours only from 3600 up. For example, 3725
     * gives h=1, m=2, s=5, so "01 : 02 : 05", and 125 gives "02 : 05". Hours are not capped, so
     * 36000 shows "10 : 00 : 00".
     */
    fun formatDuration(duration: Int): String {
        var h = (duration.div(3600))
        val h_ = if (h >= 10) "$h" else "0${h}"
        var m = (duration - h * 3600) / 60
        val m_ = if (m >= 10) "$m" else "0${m}"
        var s = duration - h * 3600 - m * 60
        val s_ = if (s >= 10) "$s" else "0${s}"
        return (if (duration >= 3600) "$h_ : " else "") +
                "$m_ : " +
                s_
    }

    /**
     * Opens this app's store page through a market: link. On a few known device brands the intent
     * is pinned to that brand's store package; on any other brand the system picks the handler.
     */
    fun openAppMarket(activity: FragmentActivity) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW;
            intent.data = Uri.parse("market://details?id=" + activity.packageName)
            var pkg = ""
            when (Build.BRAND.lowercase(Locale.ROOT)) {
                "huawei" -> pkg = "com.huawei.appmarket"
                "xiaomi" -> pkg = "com.xiaomi.market"
                "oppo" -> pkg = "com.oppo.market"
                "vivo" -> pkg = "com.bbk.appstore"
                "meizu" -> pkg = "com.meizu.mstore"
                "samsung" -> pkg = "com.sec.android.app.samsungapps"
            }
            if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg)//跳到应用市场详情页，这里替换成应用市场包名即可
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no app handles the intent, or the pinned store package is absent, startActivity
            // throws and the user sees a toast instead of a crash.
            activity.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(activity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Launches the link inside this app only, because the intent is limited to the app's own
     * package. A null activity returns at once, while a null uri fails the non-null assertion.
     */
    fun startExternalIntent(requestCode: Int, activity: Activity?, uri: String?) {
        if (activity == null) {
            return
        }
        // The scheme word in the link is replaced with the app's own scheme from resources, so
        // links written with the shared prefix resolve to this build.
        var uriLocal = uri!!.replace("birthdayplus", activity.resources.getString(R.string.app_scheme))
        // Links that contain either of these two words anywhere are dropped without any feedback.
        if ((uriLocal.contains("postcircle") || uriLocal.contains("happybirthday"))) {
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage(MyApplication.instance.packageName)
            // A positive request code is also put in the extras for the target screen. Zero starts
            // the screen for a result with no extra, and a negative code starts it normally.
            if (requestCode > 0) {
                intent.putExtra("requestCode", requestCode)
            }
            intent.data = Uri.parse(uriLocal)
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                AppContext.context,
                "无法处理此动作，请升级您的客户端",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Routes a link by its host. "imchat" opens ImChatActivity directly, "voiceaccompany" and
     * "liveroom" first check voice and live-room state, and every other host goes to
     * startExternalIntent.
     */
    fun handleDeepLink(activity: Activity, requestCode: Int, uri: String?) {
        if ("imchat" == Uri.parse(uri).host) {
            var intentJson: JSONObject? = null
            try {
                val parsed = Uri.parse(uri)
                if (parsed != null) {
                    val intentStr = parsed.getQueryParameter("intent")
                    if (!TextUtils.isEmpty(intentStr)) {
                        // The intent value is escaped before URL decoding so that a literal "+" or
                        // "%" inside the JSON survives decoding as the same character. Without it,
                        // "+" would decode to a space.
                        val intentH = intentStr?.let { escapeQueryValue(it) }
                        intentJson = JSONObject(URLDecoder.decode(intentH, "utf-8"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val intent = intentJson
            // If the intent parameter is missing or its JSON fails to parse, intentJson stays null
            // and the chat opens with no contact and no "r" from the JSON.
            val contactId = intent?.optString("contactId")
            var from = intent?.optString("r")
            if (TextUtils.isEmpty(from) && uri != null) {
                try {
                    // With no "r" in the JSON, the referrer is taken from the decoded full link as
                    // the text after its first "&r=".
                    from = URLDecoder.decode(uri.trim { it <= ' ' }, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                from = from!!.substring(from.indexOf("&r=") + 3)
            }
            val newIntent = Intent()
            newIntent.setClass(activity, ImChatActivity::class.java)
            newIntent.putExtra("SessionId", contactId)
            newIntent.putExtra("r", from)
            // CLEAR_TOP with SINGLE_TOP reuses a chat screen already in the back stack rather than
            // stacking a second one.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (requestCode >= 0) {
                activity.startActivityForResult(newIntent, requestCode)
            } else {
                activity.startActivity(newIntent)
            }
        } else if ("voiceaccompany" == Uri.parse(uri).host) {
            // The action prefixes in UserPrefs mark a minimized call or live session. A minimized
            // call blocks the voice link outright.
            if (UserPrefs.getAction().startsWith("action_chat_min")) {
                Toast.makeText(activity, "您正在语音，无法进行此操作", Toast.LENGTH_LONG).show()
            } else if (UserPrefs.getAction().startsWith("action_live_min")) {
                if (MyApplication.liveRoomShowing) {
                    if (MyApplication.voiceRoomShowing) {
                        Toast.makeText(
                            activity,
                            "您正在语音，无法进行此操作",
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    // With a minimized live session whose room is still showing and no voice in
                    // it, an exit event goes out on the bus before the voice link is launched.
                    LiveBusHelper.postString("com.topapp.exitlive", "com.topapp.exitlive")
                }
                startExternalIntent(requestCode, activity, uri)
            } else {
                // In the remaining case, ExitLiveHandler performs the launch, reached either
                // through the confirm dialog's callback or through the call-status check below.
                val exit = ExitLiveHandler(activity, requestCode, uri)
                val callback = DelegatingCallback(activity, 7, exit)
                if (MyApplication.voiceRoomShowing) {
                    Toast.makeText(
                        activity,
                        "有正在进行的语音，语音结束再拨打~",
                        Toast.LENGTH_SHORT
                    ).show()

                } else if (MyApplication.liveRoomShowing) {
                    AlertDialogHelper.show(activity, "确定要退出畅聊室语音吗？", "确定", callback, null)
                } else {
                    // The activity must be an RxAppCompatActivity here, since the request is bound
                    // to its lifecycle. ToolsSubscriber receives the call status along with the
                    // exit handler.
                    ApiClient(null).api.getCallStatus().compose(
                        RxActivityTransformer(activity as RxAppCompatActivity)
                    ).subscribe(
                        ToolsSubscriber(activity, exit)
                    )
                }
            }
        } else if ("liveroom" == Uri.parse(uri).host) {
            if (UserPrefs.getAction().startsWith("action_live_min")) {
                // When the minimized live channel is the one currently stored, the existing live
                // room is brought back. Control then still reaches startExternalIntent below.
                val channel = PreferenceStore.getInstance().getString("channel")
                val currentChannel = PreferenceStore.getInstance().getString("currentChannel")
                if (channel == currentChannel) {
                    val intent = Intent()
                    intent.setClass(activity, LiveRoomActivity::class.java)
                    activity.startActivity(intent)

                } else if (MyApplication.liveRoomShowing) {
                    if (MyApplication.voiceRoomShowing) {
                        Toast.makeText(
                            activity,
                            "您正在语音，无法进行此操作",
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    if (uri != null) {
                        // With a different channel and the room showing, the new link is posted on
                        // the bus for the live room to handle.
                        LiveBusHelper.postString("action_min", uri)
                    }
                }
            } else if (UserPrefs.getAction().startsWith("action_chat_min")) {
                Toast.makeText(
                    activity,
                    "您正在语音，无法进行此操作",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            startExternalIntent(requestCode, activity, uri)
        } else {
            startExternalIntent(requestCode, activity, uri)
        }
    }

    @JvmStatic
    fun handleUri(activity: Activity, uri: String) {
        var uriLocal = uri.replace("birthdayplus", activity.resources.getString(R.string.app_scheme))
        handleDeepLink(activity, -1, uriLocal)
    }

    fun handleUriWithReferrer(activity: Activity, uri: String, referrer: String?) {
        var uriLocal = uri.replace("birthdayplus", activity.resources.getString(R.string.app_scheme))
        // With a null referrer the link is passed on as it is. The replaced uriLocal is never used,
        // and the raw uri is the one that gets the referrer appended.
        handleDeepLink(activity, -1, if (referrer != null) appendReferrer(uri, referrer) else uri)
    }

    @JvmStatic
    fun handleUriForResult(activity: Activity, requestCode: Int, uri: String) {
        // Same as handleUri, except that the given request code reaches startExternalIntent and
        // decides between an extra, a result launch, or a plain launch.
        var uriLocal = uri.replace("birthdayplus", activity.resources.getString(R.string.app_scheme))
        handleDeepLink(activity, requestCode, uriLocal)
    }

    /**
     * 要传递特殊字符，必须对params进行编码(按照rfc协议规则)
     * 需要转义的values包括：(1) ‘%’(2) ‘+’(3) ‘/’(4) ’?’(5) ’#’(6) ‘&’(7) ‘=’
     */
    fun escapeQueryValue(params: String): String {

        // Empty input returns "" before any replacement.
        if (TextUtils.isEmpty(params)) {

            return ""
        }

        var result = params

        // "%" is replaced first. If it ran later, the "%" in codes such as "%2B" that were just
        // added would be escaped again into "%252B". For example, "a+b%" becomes "a+b%25" and then
        // "a%2Bb%25".
        if (params.contains("%")) {

            // Each replacement tests the original params, but it edits the running result, so the
            // checks only skip work and never change the output.
            result = result.replace("%".toRegex(), "%25")
        }

        if (params.contains("+")) {

            result = result.replace("\\+".toRegex(), "%2B")
        }

        if (params.contains("/")) {

            result = result.replace("/".toRegex(), "%2F")
        }

        if (params.contains("?")) {

            result = result.replace("\\?".toRegex(), "%3F")
        }

        if (params.contains("#")) {

            result = result.replace("#".toRegex(), "%23")
        }

        if (params.contains("&")) {

            result = result.replace("&".toRegex(), "%26")
        }

        if (params.contains("=")) {

            result = result.replace("=".toRegex(), "%3D")
        }

        return result
    }

    /**
     * Hides the navigation bar and turns on sticky immersive mode, but only when the device
     * reports having a navigation bar.
     */
    fun hideNavigationBar(activity: Activity) {
        val resources = activity.resources
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // The framework's resource flag is read first. The "qemu.hw.mainkeys" system property,
        // read through reflection, can then override it: "1" means no bar and "0" means a bar. Any
        // reflection failure keeps the resource value.
        var hasNavigationBar = id > 0 && resources.getBoolean(id)

        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
        }

        if (!hasNavigationBar) return

        val decorView = activity.window.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions
    }

    fun hideKeyboard(context: Activity, view: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The input method manager is asked to hide the keyboard only when it reports itself
        // active, and the EditText's window token is the one passed to it.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
        }
    }

    /**
     * A package counts as installed only when getPackageInfo finds it and reports a positive
     * versionCode. Lookup failure leaves the value at -1 and returns false.
     */
    fun isWeChatInstalled(context: BaseAppcompatActivity): Boolean {
        var versionCode = -1
        try {
            val info = context.packageManager.getPackageInfo("com.tencent.mm", 0)
            versionCode = info.versionCode
        } catch (e: Exception) {
        }
        return versionCode > 0
    }

    fun isAlipayInstalled(context: BaseAppcompatActivity): Boolean {
        var versionCode = -1
        try {
            val info = context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
            versionCode = info.versionCode
        } catch (e: Exception) {
        }
        return versionCode > 0
    }

    /**
     * True when the user's service types contain any one of the three type names.
     */
    fun hasConsultService(): Boolean {
        return UserPrefs.getServiceTypes().contains("divination") ||
                UserPrefs.getServiceTypes().contains("ask") ||
                UserPrefs.getServiceTypes().contains("chat")
    }

    /**
     * Compares the day number of each instant after shifting it by the zone's offset at that
     * instant. For example, in UTC+8, 15:00 UTC and 17:00 UTC on the same date fall on different
     * local days. Instants 24 hours or more apart always return false.
     */
    fun isSameDay(millis1: Long, millis2: Long, timeZone: TimeZone): Boolean {
        val interval = millis1 - millis2
        if (interval < 86400000L && interval > -86400000L) {
            // compare the day index of both instants in the given time zone
            val dayMillis = 86400000L
            if ((timeZone.getOffset(millis1) + millis1) / dayMillis == (timeZone.getOffset(millis2) + millis2) / dayMillis) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the chart list field by field with org.json. A missing field gets optInt's 0 or
     * optString's "", and array entries that are not objects are skipped. A missing key gives an
     * empty list, while text that is not a JSON array throws.
     */
    fun parseAstroList(result: HashMap<String, String>): ArrayList<InformationListEntity> {
        val astroList = result["astro_list"]
        val list = ArrayList<InformationListEntity>()
        if (astroList != null) {
            val array = JSONArray(astroList)
            if (!TextUtils.isEmpty(array.toString())) {
                val length = array.length()
                for (i in 0 until length) {
                    val item = array.optJSONObject(i)
                    if (item != null) {
                        val entity = InformationListEntity()
                        entity.pefect_id = item.optInt("pefect_id")
                        entity.birthday = item.optString("birthday")
                        entity.name = item.optString("name")
                        entity.sex = item.optInt("sex")
                        entity.city = item.optString("city")
                        entity.now_city = item.optString("now_city")
                        entity.is_natal = item.optInt("is_natal")
                        entity.lng = item.optString("lng")
                        entity.lat = item.optString("lat")
                        entity.time_zone = item.optString("time_zone")
                        entity.now_lng = item.optString("now_lng")
                        entity.now_lat = item.optString("now_lat")
                        list.add(entity)
                    }
                }
            }
        }
        return list
    }

    /**
     * Collects device, app and user identifiers into one type-1 record, gzip-compresses the JSON,
     * and uploads it to the log server bound to the activity's lifecycle.
     */
    fun reportDeviceInfo(activity: RxAppCompatActivity) {
        val type = object : TypeToken<ArrayList<JsonObject>>() {}.type
        val gson = Gson()
        val date = Date()
        val clientTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
        val udid = AppInfo.getDeviceId(activity)
        val productKey = AppInfo.getAppKey(activity)
        val channelId = AppInfo.getChannel()
        val osVersion = Build.VERSION.RELEASE
        val versionCode = AppInfo.getVersionCode(activity)
        val versionName = AppInfo.getVersionName(activity)
        val userId = UserPrefs.getUid2()
        // The first-boot flag defaults to true and is cleared only after an upload succeeds, so a
        // failed upload reports first boot again on the next call.
        val firstBoot = if (PreferenceStore.getInstance().getBoolean("first_boot", true)) 1 else 0
        val language = Locale.getDefault().toString()
        val deviceName = AppInfo.getDeviceBrand()
        val modelName = Build.MODEL
        val oaid = PreferenceStore.getInstance().getString("oaid")
        val pushToken = PreferenceStore.getInstance().getStringValue("pushToken")
        val afid = PreferenceStore.getInstance().getString("afid")
        AppInfo.getSubscriberId2(activity)
        // The values are concatenated into the JSON text as they are. The stored oaid goes under
        // the "imei" key, and "imsi" is always empty.
        val json = "[{\"type\":1,\"data\":{\"client_time\":\"" + clientTime +
                "\",\"udid\":\"" + udid +
                "\",\"product_key\":\"" + productKey +
                "\",\"channel_id\":\"" + channelId +
                "\",\"os_version\":\"" + osVersion +
                "\",\"version_code\":\"" + versionCode +
                "\",\"version_name\":\"" + versionName +
                "\",\"userid\":\"" + userId +
                "\",\"first_boot\":\"" + firstBoot +
                "\",\"language\":\"" + language +
                "\",\"device_name\":\"" + deviceName +
                "\",\"model_name\":\"" + modelName +
                "\",\"imei\":\"" + oaid +
                "\",\"device_token\":\"" + pushToken +
                "\",\"afid\":\"" + afid +
                "\",\"imsi\":\"\"}}]"
        // Parsing the text with Gson and printing it again yields the JSON string that is
        // compressed.
        val normalized = gson.fromJson<ArrayList<JsonObject>>(json, type).toString()

        // the payload is sent gzip-compressed
        val stream = ByteArrayOutputStream()
        var gzip: OutputStream? = null
        try {
            gzip = GZIPOutputStream(stream)
            gzip.write(normalized.toByteArray(Charset.forName("UTF-8")))
        } finally {
            try {
                // Closing the gzip stream writes its trailer, so this must happen before
                // stream.toByteArray or the uploaded bytes would be incomplete. A close failure is
                // ignored.
                gzip?.close()
            } catch (e: IOException) {
            }
        }
        val bytes = stream.toByteArray()

        val client = ApiClient(AppConfig.LOG_SERVER)
        val body = bytes.toRequestBody("application/octet-stream".toMediaType())
        client.api.uploadDeviceInfo(body).compose(RxActivityTransformer(activity))
            .subscribe(object : ApiObserver<String>() {
                override fun onSuccess(response: String) {
                    if (PreferenceStore.getInstance().getBoolean("first_boot", true)) {
                        PreferenceStore.getInstance().putBoolean("first_boot", false)
                    }
                }

                override fun onException(e: ApiException) {}

                override fun onStart() {}
            })
    }

    /**
     * Replaces every URLSpan in a Spannable text with a UrlClickSpan over the same range, so taps
     * go through the app's handler. Non-Spannable text is left untouched apart from the movement
     * method.
     */
    fun makeLinksClickable(context: WalletActivity, tv: TextView) {
        tv.movementMethod = LinkMovementMethod.getInstance()
        val text = tv.text
        if (text is Spannable) {
            val length = text.length
            val spanned: Spanned = text
            val spans = spanned.getSpans(0, length, URLSpan::class.java)
            val builder = SpannableStringBuilder(text)
            // clearSpans removes all spans from the copy, including styling spans, and only the
            // link spans collected beforehand are added back.
            builder.clearSpans()
            for (span in spans!!) {
                builder.setSpan(
                    UrlClickSpan(span.url, context),
                    spanned.getSpanStart(span),
                    spanned.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            tv.text = builder
        }
    }

    /** Whether two instants fall on the same calendar day in the zone (the live invite's daily count). */
    @JvmStatic
    fun isSameLocalDay(first: Long, second: Long, zone: java.util.TimeZone): Boolean {
        // Compares year and day of year in the zone's calendar, so unlike isSameDay there is no
        // 24-hour limit. For example, 23:59 and 00:01 on the next day give different days.
        val a = java.util.Calendar.getInstance(zone).apply { timeInMillis = first }
        val b = java.util.Calendar.getInstance(zone).apply { timeInMillis = second }
        return a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR) &&
            a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR)
    }
}
