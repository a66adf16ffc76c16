package com.alroza.milsay.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alroza.milsay.MyApplication
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.AnswerTipsEntity
import com.alroza.milsay.bean.ChatEntity
import com.alroza.milsay.bean.NewMessageEntity
import com.alroza.milsay.ui.fragment.ChatFragment
import com.alroza.milsay.ui.fragment.MineFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.fragment.NewsFragment
import com.alroza.milsay.ui.widget.MainTabHost
import com.google.gson.JsonObject
import com.tencent.bugly.crashreport.CrashReport
import androidx.core.content.ContextCompat
import app.ui.binding.MainTabBinding
import app.helper.UrlUtils as AppUtils
import app.helper.AccountLogoutHelper
import app.helper.LiveBusHelper
import app.info.AppInfo
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import java.net.URLDecoder
import org.json.JSONObject

class MainActivity : BaseAppcompatActivity(), MainTabHost.OnTabChangedListener {
    lateinit var binding: MainTabBinding
    @JvmField var defaultTab: Int = 0
    var lastBackPressTime: Long = 0L
    var isAsk: Boolean = false
    var hasUnreadDot: Boolean = false

    // Builds the tab views; with useFragments set only the tab views are rebuilt, without attaching fragments
    fun setupTabs(useFragments: Boolean) {
        val fragments = ArrayList<Fragment>(4)
        val icons = ArrayList<Int>(4)
        val labels = ArrayList<Int>(4)
        if (useFragments) {
            icons.add(2131231260)
            labels.add(2131886452)
        } else {
            fragments.add(NewGardenFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isAsk", isAsk)
                }
            })
            icons.add(2131231260)
            labels.add(2131886452)
        }
        if (useFragments) {
            icons.add(2131231257)
            labels.add(2131886451)
        } else {
            fragments.add(ChatFragment())
            icons.add(2131231257)
            labels.add(2131886451)
        }
        if (useFragments) {
            icons.add(2131231266)
            labels.add(2131886454)
        } else {
            fragments.add(NewsFragment())
            icons.add(2131231266)
            labels.add(2131886454)
        }
        if (useFragments) {
            icons.add(2131231263)
            labels.add(2131886453)
        } else {
            fragments.add(MineFragment())
            icons.add(2131231263)
            labels.add(2131886453)
        }
        val size = labels.size
        val tabViews = arrayOfNulls<View>(size)
        for (i in 0..<size) {
            val tabView = layoutInflater.inflate(2131493067, null)
            tabViews[i] = tabView
            (tabView.findViewById<View>(2131296990) as ImageView).setBackgroundResource(
                icons[i]
            )
            val label = tabView.findViewById<View>(2131296991) as TextView
            label.setText(labels[i])
            if (useFragments && label.getText().toString() == getString(2131886454)) {
                tabView.findViewById<View>(2131297714)
                    .setVisibility(if (this.hasUnreadDot) View.VISIBLE else View.GONE)
            }
        }
        if (useFragments) {
            binding.tabHost.addTabs(tabViews)
            binding.tabHost.setCurrentTab(defaultTab)
        } else {
            val tabHost = binding.tabHost
            tabHost.fragmentManager = getSupportFragmentManager()
            tabHost.containerId = 2131296988
            tabHost.fragments = fragments
            binding.tabHost.addTabs(tabViews)
            binding.tabHost.setOnTabChangedListener(this)
            binding.tabHost.setCurrentTab(defaultTab)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setNavigationBarColor(ContextCompat.getColor(this, 2131099683))
        val rawBinding = MainTabBinding.inflate(this.layoutInflater)
        this.binding = rawBinding
        setContentView(rawBinding.getRoot())
        if (savedInstanceState != null) {
            this.defaultTab = savedInstanceState.getInt("mDefaultTab")
        }
        MyApplication.getInstance().autoLogin()
        CrashReport.setUserId(UserPrefs.getUid2())
        AppUtils.reportDeviceInfo(this)
        val json = getIntentJson()
        if (json != null) {
            if (json.has("is_ask")) {
                this.isAsk = json.optInt("is_ask") == 1
            }
            if (json.has("position")) {
                this.defaultTab = json.optInt("position")
            }
        }
        if (PreferenceStore.getInstance().getBoolean("isFirstJoinApp", true)) {
            Handler(Looper.getMainLooper()).postDelayed({ checkNewMessages() }, 5000L)
        } else {
            checkNewMessages()
        }
        setupTabs(false)
        val intent = getIntent()
        if (intent.hasExtra("index")) {
            this.defaultTab = intent.getIntExtra("index", this.defaultTab)
        }
        binding.tabHost.setCurrentTab(this.defaultTab)
        val apiClient = ApiClient(null)
        val userData = JsonObject()
        try {
            val deviceInfo = JsonObject()
            deviceInfo.addProperty("version_code", AppInfo.getVersionCode(this))
            deviceInfo.addProperty("version_name", AppInfo.getVersionName(this))
            deviceInfo.addProperty(
                "device_token",
                PreferenceStore.getInstance().getString("pushToken")
            )
            deviceInfo.addProperty("model_name", Build.MODEL)
            AppInfo.checkPhoneState(this)
            deviceInfo.addProperty("imei", "")
            deviceInfo.addProperty("imsi", AppInfo.getSubscriberId2(this))
            deviceInfo.addProperty(
                "first_boot",
                if (PreferenceStore.getInstance().getBoolean("first_boot", true)) 1 else 0
            )
            userData.add("device", deviceInfo)
            val userInfo = JsonObject()
            userInfo.addProperty("birth_y", UserPrefs.getPerson().getBirthDate().getYear())
            userInfo.addProperty("birth_m", UserPrefs.getPerson().getBirthDate().getMonth())
            userInfo.addProperty("birth_d", UserPrefs.getPerson().getBirthDate().getDay())
            userInfo.addProperty("birth_is_lunar", UserPrefs.getPerson().getIs_lunar())
            userInfo.addProperty("gender", UserPrefs.getPerson().getGender())
            userData.add("user", userInfo)
        } catch (e: Exception) {
        }
        apiClient.api.uploadDevice(userData)
            .compose(RxActivityTransformer(this))
            .subscribe(MainAlertObserver(this))
        ApiClient(null).api.checkVersion(AppInfo.getVersionCode(this), 1)
            .compose(RxActivityTransformer(this))
            .subscribe(AppUpdateCallback(this))
        binding.centerBinding.floatButton
            .setOnClickListener(View.OnClickListener { v: View? ->
                if (isUserLoggedIn) {
                    startActivity(Intent(this@MainActivity, QuestionsActivity::class.java))
                } else {
                    goLogin()
                }
            })
        LiveBusHelper.observeStringEvent("action_min", this) { event ->
            if (!isFinishing && event == "action_min") {
                finish()
            }
        }
        binding.leftBinding.rootLayout
            .setOnClickListener(View.OnClickListener { v: View? ->
                if (this.isUserLoggedIn) {
                    startActivity(Intent(this, ReportActivity::class.java))
                } else {
                    goLogin()
                }
            })
        LiveBusHelper.observeStringEvent("show_system_msg_dot", this) { event ->
            if (!isFinishing) {
                this.hasUnreadDot = true
                setupTabs(true)
            }
        }
        LiveBusHelper.observeStringEvent("hide_system_msg_dot", this) { event ->
            if (!isFinishing) {
                this.hasUnreadDot = false
                setupTabs(true)
            }
        }
        // A notice read or deleted changes the unread count: the tab's dot and the count follow it.
        LiveBusHelper.observeStringEvent("refresh_system_msg", this) { checkNewMessages() }
        LiveBusHelper.observeTyped(ChatEntity::class.java, "show_renew_dailog", this) { data ->
            if (data != null && !isFinishing) {
                binding.rightBinding.rowLayout.setVisibility(View.VISIBLE)
            }
        }
        LiveBusHelper.observeTyped(AnswerTipsEntity::class.java, "show_view_question_guide", this) { data ->
            if (data != null && !isFinishing) {
                this.defaultTab = 0
                binding.tabHost.setCurrentTab(this.defaultTab)
                binding.topBinding.rootLayout.setVisibility(View.VISIBLE)
            }
        }
        LiveBusHelper.observeStringEvent("goConsultEvent", this) { event -> goToViewQuestionEvent(event) }
        binding.rightBinding.rowLayout
            .setOnClickListener(View.OnClickListener { v: View? ->
                if (this.isUserLoggedIn) {
                    startActivity(Intent(this, RenewReminderDialog::class.java))
                } else {
                    goLogin()
                }
            })
        LiveBusHelper.observeStringEvent("logOut", this) { event ->
            if (!this.isFinishing && event == "logOut") {
                doLogout(this)
            }
        }
        LiveBusHelper.observeStringEvent("showAskGuide", this) { event ->
            if (!this.isFinishing && event == "showAskGuide") {
                binding.leftBinding.rootLayout.setVisibility(View.VISIBLE)
            }
        }
        binding.topBinding.rootLayout
            .setOnClickListener(View.OnClickListener { v: View? ->
                binding.topBinding.rootLayout.setVisibility(View.GONE)
            })
        LiveBusHelper.postString("finish_page", "finish_page")
    }

    fun goToViewQuestionEvent(event: String) {
        if (!isFinishing && event == "goConsultEvent") {
            this.defaultTab = 1
            binding.tabHost.setCurrentTab(this.defaultTab)
        }
    }

    fun doLogout(activity: Activity) {
        AccountLogoutHelper.clearAccountData(activity)
    }

    public override fun onDestroy() {
        super.onDestroy()
        UserPrefs.saveAction("")
    }

    override fun handleBack() {
        this.finish()
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(UserPrefs.getAction())) {
                val now = System.currentTimeMillis()
                if (now - lastBackPressTime >= 3000L) {
                    lastBackPressTime = now
                    showToast(getResources().getString(2131886806))
                    return false
                } else {
                    this.finish()
                    return false
                }
            } else if ("action_live_min" == UserPrefs.getAction()) {
                val mIntent = Intent()
                mIntent.setClass(this, LiveRoomActivity::class.java)
                startActivity(mIntent)
                return false
            } else if ("action_chat_min" == UserPrefs.getAction()) {
                val mIntent = Intent()
                mIntent.setClass(this, VoiceActivity::class.java)
                startActivity(mIntent)
                return false
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra("index")) {
            this.defaultTab = intent.getIntExtra("index", 0)
            binding.tabHost.setCurrentTab(this.defaultTab)
        }
        var jsonObject: JSONObject? = null
        val uri = intent.getData()
        if (uri != null) {
            var data = uri.getQueryParameter("intent")
            try {
                data = AppUtils.escapeQueryValue(data)
                data = URLDecoder.decode(data, "utf-8")
                jsonObject = JSONObject(data)
            } catch (e: Exception) {
            }
        }
        if (jsonObject != null && jsonObject.has("position")) {
            this.defaultTab = jsonObject.optInt("position")
            binding.tabHost.setCurrentTab(this.defaultTab)
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mDefaultTab", this.defaultTab)
    }

    fun checkNewMessages() {
        ApiClient().api.getNewMessage("", "", 15)
            .compose(RxActivityTransformer(this))
            .subscribe(object : ApiObserver<NewMessageEntity>() {
                override fun onStart() {
                }

                override fun onSuccess(mData: NewMessageEntity) {
                    if (!this@MainActivity.isFinishing) {
                        LiveBusHelper.postInt(mData.unread_cnt, "modify_system_msg")
                        if (mData.unread_cnt > 0) {
                            LiveBusHelper.postString("show_system_msg_dot", "show_system_msg_dot")
                        } else {
                            LiveBusHelper.postString("hide_system_msg_dot", "hide_system_msg_dot")
                        }
                    }
                }

                override fun onException(exception: ApiException) {
                }
            })
    }

    companion object {
        const val errorViewId: Int = 0
    }
}
