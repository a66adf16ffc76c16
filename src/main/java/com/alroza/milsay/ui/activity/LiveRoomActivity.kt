/*
 * Hosts a live chat room. It builds a LivePreEntity either from a serialized "liveEntity" extra
 * or, when getIntentJson returns an object, from that object's JSON fields, and copies the
 * entity's values into the shared preference store. Only when an entity exists does it build a
 * two-page pager holding a barrage fragment and a channel fragment. The channel fragment is the
 * hub for later input: Back is forwarded to it, and volume keys reach the RTC engine through its
 * rtcHandler. loadCover fills both the left image and the content background from one URL.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.LivePreEntity
import com.alroza.milsay.ui.fragment.LiveBarrageFragment
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.umeng.analytics.MobclickAgent
import app.helper.ActivityTracker
import app.helper.WindowUtils
import app.helper.LiveBusHelper as LiveEventUtil
import app.net.callback.LiveState
import app.net.callback.PreferenceStore as SpManager
import strings.StringHelper as SourceUtil
import app.ui.binding.ViewPagerBinding as ActivityLiveRoomBinding
import com.alroza.milsay.ui.activity.ClickDispatchListener as SubmitClickListener

/**
 * The binding, the fragments list and the two fragment fields are shared with the inner adapter
 * and with the listeners created in onCreate.
 */
class LiveRoomActivity : BaseAppcompatActivity() {

    /**
     * Shown as the cover in leftImage as soon as a room entity exists, before any loadCover call.
     */
    private val defaultCoverUrl = "https://static.liveroom.example/uploads/PMSelfService/zhibo.jpeg"
    lateinit var binding: ActivityLiveRoomBinding
    var barrageFragment: LiveBarrageFragment? = null
    var channelFragment: LiveChannelFragment? = null
    /**
     * onCreate fixes the page order: barrage at index 0, channel at index 1. The adapter reads
     * this list directly.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Sent to the channel fragment as its "r" argument. It starts as "livepage" and may be
     * replaced by the "r" extra, the JSON "r" field or the data URI's "r" query parameter.
     */
    private var sourcePage = "livepage"
    var sourceTag: String = ""
    private var liveEntity: LivePreEntity? = null

    /**
     * Playback level kept across key presses, moved in steps of 25 and held between 0 and 400. It
     * is never read back from the engine, so it restarts at 100 for each new activity instance.
     */
    private var volume = 100


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowUtils.setupWindow(this)
        window.navigationBarColor = ContextCompat.getColor(this, 2131099683)
        // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        binding = ActivityLiveRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Nullable cast: a missing extra leaves liveEntity null instead of throwing.
        liveEntity = intent.getSerializableExtra("liveEntity") as LivePreEntity?
        val isFromOpen = intent.getBooleanExtra("isFromOpen", false)

        // A non-null JSON payload wins over the serialized extra, since the entity is rebuilt from
        // it below.
        var ob = getIntentJson()

        if (!TextUtils.isEmpty(intent.getStringExtra("r"))) {
            sourcePage = SourceUtil.resolve(intent.getStringExtra("r"), "...", sourcePage)
        }

        // optString and optInt supply defaults for missing keys, so absent fields become empty
        // strings or 0 instead of exceptions.
        if (ob != null) {
            liveEntity = LivePreEntity()
            liveEntity?.let {
                it.setChannel(ob.optString("channel"))
                it.setLive_notice(ob.optString("channelNotice"))
                it.setNotice(ob.optString("channelViewerNotice"))
                it.setToken(ob.optString("token"))
                it.setRole(ob.optInt("role"))
                it.setUid(ob.optInt("broadcasterUid"))
                it.setRtmUid(ob.optInt("rtm_uid"))
                it.setLiveMode(ob.optInt("liveMode"))

                sourcePage = SourceUtil.resolve(ob.optString("r"), "...", sourcePage)
                // The "r" query parameter of the intent's data URI is tried only when the JSON
                // route left sourcePage empty.
                if (TextUtils.isEmpty(sourcePage)){
                    val route: Uri? = intent.data
                    val r = route?.getQueryParameter("r")
                    if (r != null) {
                        sourcePage = SourceUtil.resolve(r, "...", sourcePage)
                    }
                }
            }
        }

        // Persists the room values so other components can read them from the preference store.
        liveEntity?.let {
            SpManager.getInstance().putString("liveChannel", it.getChannel())
            SpManager.getInstance().putString("liveToken", it.getToken())
            SpManager.getInstance().putString("liveNotice", it.getLive_notice())
            SpManager.getInstance().putString("notice", it.getNotice())
            SpManager.getInstance().putInt(it.getLiveMode(), "liveMode")
            SpManager.getInstance().putInt(it.getRole(), "liveRole")
            SpManager.getInstance().putInt(it.getUid(), "liveUid")
            SpManager.getInstance().putInt(it.getRtmUid(), "liveRtmUid")
        }

        // All room UI and listener setup depends on an entity. Without one, the activity only logs
        // the analytics event and shows its bare layout.
        if (liveEntity != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(2131100656)

            Glide.with(this).load(defaultCoverUrl)
                .centerCrop().into(binding.leftImage)

            // Role 1 gets the "opening" subtitle; every other role gets the "entering" one.
            if (liveEntity!!.getRole() == 1) {
                binding.subtitleText.text = "正在开启畅聊..."
            } else {
                binding.subtitleText.text = "正在进入畅聊..."
            }

            // Cleared so the list holds only the two pages added below.
            fragments.clear()

            barrageFragment =  LiveBarrageFragment()

            val bundle = Bundle()
            bundle.putString("r", sourcePage)
            // One bundle carries both the source page and the entity, so the channel fragment sees
            // the same values that were persisted above.
            channelFragment = LiveChannelFragment().apply {
                arguments = bundle.apply {
                    putSerializable("liveEntity", this@LiveRoomActivity.liveEntity)
                }
            }

            barrageFragment?.let {
                fragments.add(it)
            }

            channelFragment?.let {
                fragments.add(it)
            }


            var adapter = LiveFragmentAdapter(supportFragmentManager)
            binding.pager.adapter = adapter
            // Opens on index 1, the channel page, leaving the barrage page one swipe away.
            binding.pager.currentItem = 1 // 默认选中第二页

            binding.pager.addOnPageChangeListener(
                LiveRoomPageChangeListener(this)
            )

            binding.bottomLayout.setOnClickListener(SubmitClickListener(5, this))

            channelFragment?.roomCallback = LiveRoomCallback(this)

            // Bound to this activity as the lifecycle owner for the "action_min" event.
            LiveEventUtil.observe("action_min", this, LiveRoomActionHandler(this))
        }

        // Logged on every launch, with or without a room entity.
        MobclickAgent.onEvent(this, "livepage")

    }


    /**
     * When a channel fragment exists, Back is consumed here and handed to it, so the system never
     * finishes the activity directly on Back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (channelFragment == null) return super.onKeyDown(keyCode, event)
                channelFragment?.onBackKeyPressed()
                return true
            }
        }
        // Volume keys are consumed only while a channel fragment exists. Other keys, and the case
        // with no fragment, go to the default handling.
        if (channelFragment != null) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    // Example: from 100, four presses give 75, 50, 25, 0. At 0 the press also
                    // falls through to super, so the system handles it.
                    volume -= 25
                    if (volume <= 0) {
                        volume = 0
                    }
                    // Without an rtcHandler the counter still changes, but no engine call or toast
                    // happens.
                    if (channelFragment?.rtcHandler != null) {
                        var sdk = channelFragment!!.rtcHandler!!.fragment.rtcManager.rtcEngine
                        sdk?.adjustPlaybackSignalVolume(volume)
                        showToast("已调小音量：$volume")
                    }
                    if (volume <= 0) {
                        return super.onKeyDown(keyCode, event)
                    }
                }
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    // Example: from 100, twelve presses reach 400. From then on, each press is
                    // clamped and also passed on to super.
                    volume += 25
                    if (volume >= 400) {
                        volume = 400
                    }
                    if (channelFragment?.rtcHandler != null) {
                        var sdk = channelFragment!!.rtcHandler!!.fragment.rtcManager.rtcEngine
                        sdk?.adjustPlaybackSignalVolume(volume)
                        showToast("已调大音量：$volume")
                    }
                    if (volume >= 400) {
                        return super.onKeyDown(keyCode, event)
                    }
                }
                else -> {
                    return super.onKeyDown(keyCode, event)
                }
            }
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Behavior 0 is the FragmentPagerAdapter mode that reports visibility through
     * setUserVisibleHint rather than limiting lifecycle to the current page.
     */
    inner class LiveFragmentAdapter (fm: FragmentManager?) : FragmentPagerAdapter(fm!!, 0) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Pages carry no titles.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each new intent delivered to an existing instance resets the shared LiveState value.
        LiveState.setValue("")
    }

    public override fun onResume() {
        super.onResume()
        ActivityHelper.notifyResumed(this)
    }

    companion object { const val DEFAULT_VALUE = 0 }

    object ActivityHelper {
        @JvmStatic
        fun notifyResumed(activity: Activity?) {
            if (activity == null) return
            // Held weakly so the tracker never keeps a finished activity in memory.
            ActivityTracker.instance.weakActivity = java.lang.ref.WeakReference(activity)
        }
    }

    /**
     * The base class's back hook simply finishes the activity, unlike the key path, which routes
     * Back to the channel fragment.
     */
    override fun handleBack() {
        finish()
    }


    /** The "entering the room" subtitle goes once the room shows or the cover is retried. */
    fun hideTitle() {
        binding.subtitleText.visibility = View.GONE
    }

    // 使用Glide加载图片
    fun loadCover(coverImageUrl: String?) {
        // The first request fills leftImage with a center crop and no animation. Its listener only
        // reacts and never consumes the result.
        Glide.with(this@LiveRoomActivity)
            .load(coverImageUrl)
            .centerCrop()
            .dontAnimate()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    runOnUiThread {
                        Handler().postDelayed({
                        }, 10)
                    }
                    // After a failed load, hintText becomes clickable through a MultiClickListener
                    // built with 6 and this activity.
                    binding.hintText.setOnClickListener(MultiClickListener(6, this@LiveRoomActivity))
                    runOnUiThread({
                        Handler().postDelayed({
                        }, 10)
                    })
                    return false // 返回 false 以继续处理错误
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // 图片加载成功
                    if (!isFinishing) { // 检查 Activity 是否还在运行
                        runOnUiThread({
                        })
                    }
                    return false // 返回 false 以继续处理成功
                }
            })
            .into(binding.leftImage)


        // A second, independent request for the same URL, without cropping. When ready, its
        // drawable becomes the content layout's background.
        Glide.with(this@LiveRoomActivity)
            .load(coverImageUrl)
            .into(object : CustomTarget<Drawable>() {

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding.contentLayout.background = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // 清除操作（可选）
                }
            })
    }

}
