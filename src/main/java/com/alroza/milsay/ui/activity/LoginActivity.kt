/*
 * Runs a phone-number login screen and launches the OneLogin one-click authorization dialog. A
 * WeakHandler subclass receives numbered messages: it ticks the code-button countdown, shows
 * toasts, decrypts and parses a login response, builds and requests the one-click dialog, and
 * stores a fetched config result. onCreate inflates the binding, creates the handler and auth
 * helper, posts message 4 after 100 ms, requests the config and attaches the input and click
 * listeners. The countdown field is shared by the handler and updateButtonStates, where the value
 * 60 means no countdown is running. simpleResult, stored by message 5, supplies the service URI to
 * both authHelper and openPerfectInfo.
 */
package com.alroza.milsay.ui.activity

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import auth.CustomAuthInterface
import callback.ChangeButtonCallback
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.SimpleResult
import com.alroza.milsay.parser.LoginParser
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.config.AuthRegisterViewConfig
import com.geetest.onelogin.config.OneLoginThemeConfig
import com.geetest.onelogin.config.UserInterfaceStyle
import com.google.gson.JsonObject
import app.click.ClickDispatcher
import com.alroza.milsay.ui.activity.ClickDispatcher as ActivityClickDispatcher
import app.click.WeakHandler
import app.ui.binding.LoginBinding
import app.network.ApiClient
import app.network.RxActivityTransformer
import app.login.OneLoginManager as OneLoginAuthHelper
import org.json.JSONObject
import app.helper.AccountLogoutHelper
import app.helper.AesCipher
import app.helper.AppsFlyerHelper as DensityUtils
import app.helper.LiveBusHelper
import app.helper.UrlUtils
import app.helper.WindowUtils

class LoginActivity : BaseAppcompatActivity() {
    companion object {
        @JvmField
        val ZERO_VALUE = 0
    }

    lateinit var binding: LoginBinding
    var handler: LoginHandler? = null
    /**
     * Seconds left on the code button. The value 60 doubles as the idle state, so
     * updateButtonStates only changes codeButton while it equals 60.
     */
    var countdown = 60
    val countryCode = "86"
    var phoneNumber = ""
    /**
     * Assigned in onCreate before message 4 is posted; message 4 dereferences it with !!, so it
     * must be set before that message runs.
     */
    var authHelper: OneLoginAuthHelper? = null
    /**
     * Set by message 5. openPerfectInfo falls back to an empty service URI while it is null.
     */
    var simpleResult: SimpleResult? = null

    /**
     * Reaches the activity through WeakHandler; every branch goes through getActivity()?.apply, so
     * nothing runs when that returns null.
     */
    class LoginHandler(ac: LoginActivity): WeakHandler<LoginActivity>(ac) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // countdown tick of the verification code button
                1 -> {
                    getActivity()?.apply {
                        // The countdown is decremented before it is checked. Starting from 60, the
                        // first tick shows "59s". When a tick finds 1, it drops to 0, is reset to
                        // 60 and restores the button, which gives 60 ticks about one second apart.
                        countdown--
                        if (countdown == 0) {
                            // Resetting to 60 puts the button back in the idle state, so
                            // updateButtonStates controls its selection again.
                            countdown = 60
                            binding.codeButton.isSelected = true
                            val text = resources.getString(2131886344)
                            binding.codeButton.text = text
                            // Drops any further pending tick, so a duplicate message cannot
                            // restart the countdown from 60.
                            handler?.removeMessages(1)
                        } else {
                            binding.codeButton.setSelected(false)
                            binding.codeButton.text = "${countdown}s"
                            // Each tick schedules exactly one follow-up tick one second later,
                            // which keeps the chain going until the countdown reaches 0.
                            handler?.sendEmptyMessageDelayed(1, 1000)
                        }
                    }
                }
                2 -> {
                    getActivity()?.apply {
                        // This is a hard cast, so posting message 2 with a non-String obj throws
                        // ClassCastException.
                        val data = msg.obj as String
                        showToast(data)
                    }
                }
                // encrypted login response
                3 -> {
                    getActivity()?.apply {
                        // This is a hard cast to a Gson JsonObject; a response without a "data"
                        // key, or with an empty string under it, is silently ignored.
                        val data = msg.obj as JsonObject
                        if (data.has("data")) {
                            val er: String = data.get("data").asString
                            if (!TextUtils.isEmpty(er)) {
                                // The decrypted text is parsed with org.json, so text that is not
                                // a JSON object throws JSONException. It is then serialized back
                                // to a string for LoginParser.
                                val json = JSONObject(AesCipher.decrypt(er))
                                val resp = LoginParser().parse(json.toString())
                                // A minor account is shown the notice instead of completing login,
                                // but only when the notice text is non-empty. A nonage of 1 with
                                // an empty notice goes down the success path.
                                if (resp.accountInfo.nonage == 1 && !TextUtils.isEmpty(resp.accountInfo.nonage_notice)) {
                                    AccountLogoutHelper.showMinorNotice(this, resp.accountInfo.nonage_notice)
                                } else {
                                    AccountLogoutHelper.handleLoginSuccess(this, resp, LoginVerifyListener(this, resp))
                                }
                            }
                        }
                    }
                }
                // show the one-click login dialog
                4 -> {
                    getActivity()?.apply {
                        // The dialog is built only when the pre-fetched token result is still
                        // valid; otherwise message 4 does nothing and is not reposted here.
                        if (OneLoginHelper.with().isPreGetTokenResultValidate) {
                            // The custom views are created on authHelper's activity context, not
                            // on this handler's activity.
                            val titleView = TextView(authHelper!!.activity).apply {
                                text = authHelper!!.activity.getString(2131886698)
                                setTextColor(ContextCompat.getColor(this@apply.context, 2131099735))
                                textSize = 18f
                                setBackgroundColor(Color.TRANSPARENT)
                                val params = RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // Places the title below the sibling view whose id is 1 and
                                    // centers it horizontally.
                                    addRule(RelativeLayout.BELOW, 1)
                                    addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                                }
                                layoutParams = params
                            }

                            val changeButton = Button(authHelper!!.activity).apply {
                                text = authHelper!!.activity.getString(2131886796)
                                setTextColor(ContextCompat.getColor(this@apply.context, 2131099758))
                                setBackgroundColor(Color.TRANSPARENT)
                                textSize = 14f
                                layoutParams =
                                    RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                                        // The top margin of 360 dp, converted to pixels, pushes
                                        // the change button down within its parent.
                                        setMargins(0, DensityUtils.dpToPx(360f), 0, 0)
                                    }

                            }

                            // Registers the title and change-button views under the string keys,
                            // each with its own custom interface. This happens before requestToken
                            // in the same branch.
                            OneLoginHelper.with()
                                .addOneLoginRegisterViewConfig(
                                    "title_button",
                                    AuthRegisterViewConfig.Builder()
                                        .setView(titleView)
                                        .setCustomInterface(
                                            CustomAuthInterface(11)
                                        )
                                        .build()
                                ).addOneLoginRegisterViewConfig(
                                    "change_button",
                                    AuthRegisterViewConfig.Builder()
                                        .setView(changeButton)
                                        .setRootViewId(0)
                                        .setCustomInterface(
                                            ChangeButtonCallback(8)
                                        )
                                        .build()
                                )

                            val dm = authHelper!!.activity.resources.displayMetrics
                            val widthPixels = dm.widthPixels
                            val heightPixels = dm.heightPixels
                            Log.i("TAG", "display width:$widthPixels" + " height:$heightPixels")

                            // Converts pixel dimensions to dp using the system density, then takes
                            // 217 off the height. For example, 1080×2340 px at a density of 3.0
                            // gives a width of 360 dp and a height of 780 − 217 = 563 dp.
                            val dialogWidth = (widthPixels / Resources.getSystem().displayMetrics.density).toInt()
                            val dialogHeight = (heightPixels / Resources.getSystem().displayMetrics.density).toInt() - 217
                            val helperResources = authHelper!!.activity.resources
                            // Looks up the platform navigation_bar_height dimension. An identifier
                            // of 0 means it does not exist, and the nav-bar height then stays 0.
                            val identifier = helperResources.getIdentifier("navigation_bar_height", "dimen", "android")
                            var navigationBarHeight2 = 0
                            if (identifier > 0) {
                                val wm = authHelper!!.activity.windowManager
                                val display = wm.defaultDisplay
                                // getRealMetrics reports the full display, while getMetrics
                                // reports the area available to the app. A gap in either width or
                                // height is treated as a visible navigation bar.
                                val point = DisplayMetrics()
                                display.getRealMetrics(point)
                                val heightPixelsTmp = point.heightPixels
                                val widthPixelsTmp = point.widthPixels
                                val dm2 = DisplayMetrics()
                                display.getMetrics(dm2)
                                // 获取报告的屏幕高度(可用区域)
                                val heightPixels2 = dm2.heightPixels
                                val widthPixels2 = dm2.widthPixels
                                // 判断两者高度是否相等，不相等则说明导航栏未隐藏
                                val isNavigationBarShow = widthPixelsTmp - widthPixels2 > 0 || heightPixelsTmp - heightPixels2 > 0
                                if (isNavigationBarShow) {
                                    navigationBarHeight2 = helperResources.getDimensionPixelSize(identifier)
                                }
                            }
                            // Converts the nav-bar height from pixels to dp. For example, 126 px
                            // at a density of 3.0 gives 42 dp.
                            navigationBarHeight2 = (navigationBarHeight2 / Resources.getSystem().displayMetrics.density).toInt()
                            // The nav-bar dp value is added to the dialog height and subtracted
                            // from each element's vertical offset. With 42 dp, the height becomes
                            // 563 + 42 = 605 and the logo offset becomes 125 − 42 = 83. The
                            // authorization result goes to authHelper.authListener.
                            OneLoginHelper.with()
                                .requestToken(
                                    OneLoginThemeConfig.Builder()
                                        .setDialogTheme(
                                            true,
                                            dialogWidth,
                                            dialogHeight + navigationBarHeight2,
                                            0,
                                            0,
                                            true,
                                            true
                                        )
                                        .setAuthBGImgPath("shape_agreement_bg")
                                        .setStatusBar(
                                            Color.TRANSPARENT,
                                            UserInterfaceStyle.UNSPECIFIED,
                                            true
                                        )
                                        .setAuthNavReturnImgView(
                                            "gt_one_login_ic_chevron_left_black",
                                            40,
                                            40,
                                            true,
                                            8
                                        ) // 设置导航栏返回按钮
                                        .setAuthNavLayout(
                                            2131099735,
                                            100,
                                            true,
                                            false
                                        )
                                        .setAuthNavTextView(
                                            "",
                                            2131099735,
                                            18,
                                            false,
                                            "服务条款",
                                            Color.BLACK,
                                            Gravity.CENTER
                                        )
                                        .setLogoImgView(
                                            "gt_one_login_logo",
                                            71,
                                            71,
                                            true,
                                            125 - navigationBarHeight2,
                                            0,
                                            0
                                        )
                                        .setSloganView(
                                            2131099648,
                                            10,
                                            370 - navigationBarHeight2,
                                            0,
                                            0
                                        )
                                        .setNumberView(
                                            2131099735,
                                            16,
                                            90 - navigationBarHeight2,
                                            0,
                                            0
                                        )
                                        .setSloganView(
                                            2131099759,
                                            12,
                                            120 - navigationBarHeight2,
                                            0,
                                            0
                                        )
                                        .setSwitchViewLayout("", dialogWidth, 25)
                                        .setSwitchView(
                                            authHelper!!.activity.getString(2131886796),
                                            2131100656,
                                            14,
                                            false,
                                            400 - navigationBarHeight2,
                                            0,
                                            0
                                        )
                                        .setLogBtnLayout(
                                            "shape_login_selected_bg",
                                            "shape_login_confirm_unselected",
                                            200,
                                            40,
                                            202 - navigationBarHeight2,
                                            0,
                                            0
                                        )
                                        .setLogBtnTextView(
                                            authHelper!!.activity.getString(2131886568),
                                            2131100685,
                                            16
                                        )
                                        .setLogBtnLoadingView("umcsdk_load_dot_white", 20, 20, 12)
                                        .setPrivacyCheckBox(
                                            "icon_login_agreement_unselected",
                                            "icon_login_agreement_selected",
                                            false,
                                            15,
                                            15,
                                            0,
                                            5
                                        )
                                        .setPrivacyLayout(
                                            dialogWidth - 70,
                                            250 - navigationBarHeight2,
                                            0,
                                            0,
                                            true
                                        )
                                        .setPrivacyClauseView(2131099735, 2131099795, 12)
                                        .setPrivacyClauseTextStrings(
                                            authHelper!!.activity.getString(2131886430),
                                            "", "", "", "&",
                                            authHelper!!.activity.getString(2131886822),
                                            "https://m.app.example/document/preview/oe7zea2a", "",
                                            "&",
                                            authHelper!!.activity.getString(2131886603),
                                            "https://m.app.example/document/preview/93yzdx25", ""
                                        )
                                        .build(), authHelper!!.authListener
                                )
                        }
                    }
                }
                5 -> {
                    getActivity()?.apply {
                        // This is a safe cast, so a non-SimpleResult obj sets simpleResult to
                        // null. A null result or a null customer_url leaves authHelper.serviceUri
                        // unchanged.
                        val data = msg.obj as? SimpleResult
                        simpleResult = data
                        val customerUrl = data?.customer_url
                        if (customerUrl != null) {
                            authHelper?.serviceUri = customerUrl
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the new-user parameters, including the stored service URI, and encodes them with
     * UrlUtils.encodeParams. It then forms a perfectinfo deep link whose scheme comes from a
     * string resource and hands the link to UrlUtils.handleUri.
     */
    fun openPerfectInfo() {
        val data = HashMap<String, Any>()
        data.put("is_new_user", 1)
        data["service_uri"] = simpleResult?.customer_url ?: ""
        val siv = UrlUtils.encodeParams(data)
        val url = "${resources.getString(2131886737)}://perfectinfo?intent=${siv}"
        UrlUtils.handleUri(this, url)
    }

    /**
     * Selection state works as the visual enabled flag. The code button follows the phone field
     * only while idle, because during a countdown the handler keeps it unselected. The login
     * button needs a phone number, a code and the agreement checkbox to be selected.
     */
    fun updateButtonStates() {
        if (countdown == 60) {
            binding.codeButton.setSelected(binding.phoneInput.text.toString().length > 0)
        }
        binding.loginButton.setSelected(
            binding.phoneInput.text.toString().length > 0 && binding.codeInput.text.toString().length > 0 && binding.agreementCheck.isSelected
        )
    }

    /**
     * The binding is inflated before the handler is created, because handler messages touch
     * binding. authHelper is assigned before message 4 is posted 100 ms later, because that
     * message reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.initWindow(this)
        window.navigationBarColor = ContextCompat.getColor(this, 2131099683)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handler = LoginHandler(this)
        authHelper = OneLoginAuthHelper(this, VoiceActivityCanvasView(this))
        handler?.sendEmptyMessageDelayed(4, 100)
        // The config request is composed with RxActivityTransformer bound to this activity, and
        // its result is delivered to LoginCallback.
        ApiClient(null).api.fetchConfig().compose(RxActivityTransformer(this))
            .subscribe(LoginCallback(this))
        // The integer arguments select which action each shared listener class performs.
        binding.agreementCheck.setOnClickListener(LoginClickListener(this,0))
        binding.extraText.setOnClickListener(MultiClickListener(7, this))
        binding.optionText.setOnClickListener(ClickActionDispatcher(5, this))
        binding.phoneInput.addTextChangedListener(LoginTextWatcher(this))
        binding.codeInput.addTextChangedListener(LoginTextWatcher(this))
        binding.codeButton.setOnClickListener(ClickDispatcher(4, this))
        binding.loginButton.setOnClickListener(ActivityClickDispatcher(5, this))
        binding.agreementText.setOnClickListener(LoginClickListener(this, 1))
        // Subscribes to the "finish_page" string event, with LoginFinishCallback as the handler.
        LiveBusHelper.observeStringEvent("finish_page", this, LoginFinishCallback(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only countdown ticks are removed here; any other queued message types stay in the
        // handler's queue.
        handler?.removeMessages(1)
    }

    override fun handleBack() {
        finish()
    }

}
