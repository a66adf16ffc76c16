/*
 * Runs the launch screen in stages: optional test-environment switching and gated setup, then a
 * two-second fallback, then an ad request, then navigation on whichever comes first of fallback,
 * countdown end, skip tap or ad tap. SplashHandler drives both timers with message code 1
 * (fallback) and code 2 (one countdown tick), and it skips every call when getActivity() returns
 * null. showAdvertisement swaps the fallback for the countdown, and navigateToNext picks the next
 * screen from stored user state.
 */
package com.alroza.milsay.ui.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.view.View
import app.ui.binding.AvatarNameBinding
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.SplashRecommendEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.click.WeakHandler
import app.helper.AppInitializer
import app.helper.UrlUtils
import app.helper.WindowUtils
import app.network.ApiClient
import app.network.AppConfig
import app.network.RxActivityTransformer
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import androidx.core.content.ContextCompat
import app.util.AppUtils

/**
 * 启动页
 * - 初始化环境与配置
 * - 加载并显示闪屏广告（支持跳过/倒计时/点击跳转）
 * - 根据用户状态跳转到引导/主页
 */
class SplashActivity : BaseAppcompatActivity() {
	lateinit var binding: AvatarNameBinding
    
	var handler: SplashHandler? = null
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// 启用沉浸式状态栏
		WindowUtils.setImmersiveStatusBar(this)
		window.navigationBarColor = ContextCompat.getColor(this, 2131099683)
		binding = AvatarNameBinding.inflate(layoutInflater)
		setContentView(binding.getRoot())
		
        // 测试模式切换为测试环境
		val test = PreferenceStore.getInstance().getBoolean("test", false)
		if (test) {
			showToast("当前是测试环境")
			val baseUrl = AppConfig.baseUrl
			AppConfig.EnvironmentConfig.switchEnvironment()
		}
		// The status fetch and config setup run only when isPrivacyNotAccepted() returns false,
		// and the same check must pass in navigateToNext to reach a main screen.
		if (!UserPrefs.isPrivacyNotAccepted()) {
			UrlUtils.fetchUserStatus()
			AppInitializer.initAppConfig(this)
		}
		
        // 使用弱引用 Handler 处理跳转与倒计时
		handler = SplashHandler(this)
		// Message 1 is the fallback: it is sent below with a 2000 ms delay and navigates unless
		// showAdvertisement removes it first.
		val msg = Message()
		msg.what = 1
        
        // 进入首页前短暂延迟
		handler?.sendMessageDelayed(msg, 2000L)
        
        // 拉取推荐的闪屏广告内容并渲染
		val service = ApiClient(null).api
		service.splashRecommend()
        .compose(RxActivityTransformer<SplashRecommendEntity>(this))
        .subscribe(object : SplashRecommendCallback(this@SplashActivity) {
			public override fun onSuccess(t: SplashRecommendEntity?) {
				// Only a response with an image shows the ad; a null entity or a null img leaves
				// the fallback running.
				t?.img?.let {
					showAdvertisement(this@SplashActivity, t)
				}
			}
		})
	}
	
	public override fun handleBack() {
		finish()
	}

    private fun updateCountdownText(seconds: Int) {
        val template = getString(R.string.skip_x_seconds)
        binding.tvSkip.setText(String.format(template, seconds))
    }

    fun navigateToNext() {
        // The fallback, the countdown, skip and the ad all end here: whichever comes first clears
        // the pending ticks, so only one next screen starts.
        handler?.removeCallbacksAndMessages(null)
        // Reaching a main screen needs a set birthday, a gender other than -1 and the privacy
        // check passing; failing any one of these sends the user to GuideLoginActivity.
        if (UserPrefs.getPerson().birthDate.isSetBirthday && UserPrefs.getPerson().gender != -1 && !UserPrefs.isPrivacyNotAccepted()) {
            AppUtils.updateOnlineStatus()
            // When teenagerStatus is true, isOpenAdolescent is never read and MainActivity opens;
            // NewMainActivity opens only when teenagerStatus is false and isOpenAdolescent is
            // true.
            if (PreferenceStore.getInstance().getBoolean("teenagerStatus", false)) {
                navigateTo(MainActivity::class.java)
            } else {
                if (PreferenceStore.getInstance().getBoolean("isOpenAdolescent", false)) {
                    navigateTo(NewMainActivity::class.java)
                } else {
                    navigateTo(MainActivity::class.java)
                }
            }
        } else {
            navigateTo(GuideLoginActivity::class.java)
        }
        finish()
    }
    
	class SplashHandler(activity: SplashActivity?) :
        WeakHandler<SplashActivity>(activity) {
		public override fun handleMessage(msg: Message) {
			super.handleMessage(msg)
			when (msg.what) {
                1 -> {
                    removeMessages(1)
                    getActivity()?.navigateToNext()
                }

                2 -> {
                    // Each tick carries the seconds currently shown. With duration 3 the label
                    // reads 3, then 2 after one second and 1 after two; at three seconds the value
                    // reaches 0, and the handler navigates instead of displaying 0.
                    val remaining = (msg.obj as Int) - 1
                    if (remaining == 0) {
                        removeMessages(2)
                        getActivity()?.navigateToNext()
                        return
                    }
                    getActivity()?.updateCountdownText(remaining)

                    // The next tick is queued on the activity's handler field, so navigateToNext
                    // clearing that handler also stops the countdown.
                    getActivity()?.let { activity ->
                        val next = Message()
                        next.what = 2
                        next.obj = remaining
                        activity.handler?.sendMessageDelayed(next, 1000L)
                    }
                }
			}
		}
	}

	companion object {
		@JvmField
		val defaultFlag: Int = 0
		
		@JvmStatic
		fun showAdvertisement(activity: SplashActivity, bean: SplashRecommendEntity) {
			// 加载网络图片资源
			val simpleImageTarget: SimpleTarget<Drawable> = object : SimpleTarget<Drawable>() {
				public override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
					// 设置背景资源
					activity.binding.avatarView.background = resource
				}
			}
			// The image loads asynchronously into the avatar view's background, and the countdown
			// below starts without waiting for it.
			Glide.with(activity).load(bean.img).into(simpleImageTarget)
			// A missing duration, or one of zero or less, falls back to a three-second countdown.
			val countdownValue = bean.duration?.takeIf { it > 0 } ?: 3
			activity.binding.tvSkip.visibility = View.VISIBLE
			activity.updateCountdownText(countdownValue)

			val countdownMsg = Message()
			countdownMsg.what = 2
			countdownMsg.obj = countdownValue
			// The countdown replaces the two-second fallback message, so only the countdown navigates.
			activity.handler?.removeMessages(1)
			activity.handler?.sendMessageDelayed(countdownMsg, 1000L)
			
			activity.binding.tvSkip.setOnClickListener {
				activity.navigateToNext()
			}
			activity.binding.avatarView.setOnClickListener {
				activity.navigateToNext()
			}
		}
	}
}
