/*
 * Shows a full-screen choice page that fades in and out and always returns RESULT_OK with a "type"
 * extra. Tapping the text returns 1, while tapping the image or pressing back returns the default
 * 0.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.binding.BannerTextBinding
import com.alroza.milsay.base.BaseAppcompatActivity
import app.helper.WindowUtils

class StartTracelessActivity : BaseAppcompatActivity() {
	lateinit var binding: BannerTextBinding
	var resultType: Int = 0
	/**
	 * Every exit path passes through here, so the result is set immediately before the activity
	 * finishes.
	 */
	public override fun finish() {
		val intent = Intent()
		intent.putExtra("type", resultType)
		setResult(Activity.RESULT_OK, intent)
		super.finish()
		overridePendingTransition(com.alroza.milsay.R.anim.hold, com.alroza.milsay.R.anim.fade_out)
	}
	
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		overridePendingTransition(com.alroza.milsay.R.anim.fade_in, com.alroza.milsay.R.anim.hold)
		// 启用沉浸式状态栏
		WindowUtils.setImmersiveStatusBar(this)
		
		binding = BannerTextBinding.inflate(layoutInflater)
		setContentView(binding.getRoot())
		binding.bannerImage.setOnClickListener {
			finish()
		}
		binding.bannerText.setOnClickListener {
			resultType = 1
			finish()
		}
	}
	
	public override fun handleBack() {
		finish()
	}
	
	companion object {
		@JvmField
		val defaultFlag: Int = 0
	}
}
