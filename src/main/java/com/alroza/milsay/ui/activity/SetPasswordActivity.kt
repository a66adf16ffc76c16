/*
 * Shows a four-cell code input for the pay password, picks its hint from whether a "password"
 * value is already stored, and sizes the input's height from the screen width before layout.
 * Completed input goes to PasswordInputListener with this activity, while the send icon and back
 * both just close the page.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import app.ui.binding.MessageCodeBinding
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import app.helper.AppsFlyerHelper
import app.net.callback.PreferenceStore
import androidx.core.content.ContextCompat

/**
 * 设置支付密码页面
 * - 根据是否已有密码切换提示语
 */
class SetPasswordActivity : BaseAppcompatActivity() {
	lateinit var binding: MessageCodeBinding

	@JvmField
	var password: String = ""
	
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.navigationBarColor = ContextCompat.getColor(this, 2131099683)
		binding = MessageCodeBinding.inflate(layoutInflater)
		setContentView(binding.getRoot())
		
		// 根据是否已有支付密码设置提示文案
		val oldPassword: String = PreferenceStore.getInstance().getString("password")
		if (oldPassword.isEmpty()) {
			binding.hintText.setText(getString(R.string.ruxuyaozhifumima))
		} else {
			binding.hintText.setText(getString(R.string.txt_password_enter))
		}
		
		// 按屏幕宽度计算输入框高度（四格，宽高比 56:46）
		val width = (AppsFlyerHelper.getScreenWidth(this) - AppsFlyerHelper.dpToPx(184F))
		// The math is integer-only and multiplies before the last divide: if width is 528 px, 528
		// / 4 = 132, 132 * 56 = 7392, and 7392 / 46 truncates to 160 px.
		val item = (width / 4) * 56 / 46
		binding.codeInput.getLayoutParams().height = item
		binding.sendIcon.setOnClickListener {
			finish()
		}
		binding.codeInput.setInputCompleteListener(PasswordInputListener(this))
	}
	
	public override fun handleBack() {
		finish()
	}
	
	companion object {
		@JvmField
		val defaultFlag: Int = 0
	}
}
