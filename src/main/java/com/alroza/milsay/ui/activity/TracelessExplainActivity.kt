/*
 * Shows an explanation page that slides up from the bottom and always finishes with RESULT_OK and
 * a "type" extra. Tapping the icon opens StartTracelessActivity through resultLauncher, which is
 * registered in a property initializer so it exists before the activity starts. Tapping the label
 * or pressing back closes the page with type 0.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.IconLabelBinding
import com.alroza.milsay.base.BaseAppcompatActivity
import app.helper.WindowUtils

class TracelessExplainActivity : BaseAppcompatActivity() {
	lateinit var binding: IconLabelBinding
	
	var resultType: Int = 0
	
	var isFirst: Boolean = false
	public override fun finish() {
		val intent = Intent()
		intent.putExtra("type", resultType)
		setResult(Activity.RESULT_OK, intent)
		super.finish()
		// The closing animation mirrors the opening one, which is set before super.onCreate.
		overridePendingTransition(com.alroza.milsay.R.anim.hold, com.alroza.milsay.R.anim.slide_out_bottom)
	}
	
	public override fun onCreate(savedInstanceState: Bundle?) {
		overridePendingTransition(com.alroza.milsay.R.anim.slide_in_bottom, com.alroza.milsay.R.anim.hold)
		super.onCreate(savedInstanceState)
		// 启用沉浸式状态栏
		WindowUtils.setImmersiveStatusBar(this)
		binding = IconLabelBinding.inflate(layoutInflater)
		setContentView(binding.getRoot())
		isFirst = intent.getBooleanExtra("is_first", false)
		
		binding.iconView.setOnClickListener {
			resultLauncher.launch(Intent(this, StartTracelessActivity::class.java))
		}
		binding.labelText.setOnClickListener {
			finish()
		}
	}
	
	public override fun handleBack() {
		finish()
	}
	
	// 下一页返回成功时带结果关闭
	val resultLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Only the start page's type 1 (accepted) closes this page; a decline leaves it open.
            if (result.resultCode == Activity.RESULT_OK && result.data?.getIntExtra("type", 0) == 1) {
                // Copying type 1 forward makes this page report the same acceptance to its own
                // caller.
                resultType = 1
                finish()
            }
        }
	
	companion object {
		@JvmField
		val defaultFlag: Int = 0
	}
}
