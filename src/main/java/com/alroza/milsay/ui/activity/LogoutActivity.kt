/*
 * Sets up the window and shows a two-text screen. Tapping the title or the subtitle goes through
 * the shared click classes with action indices 8 and 6, and pressing back simply finishes the
 * activity.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import com.alroza.milsay.base.BaseAppcompatActivity
import app.ui.binding.TwoTextBinding
import app.helper.WindowUtils

class LogoutActivity : BaseAppcompatActivity() {
    companion object {
        @JvmField
        val ZERO_VALUE = 0
    }

    lateinit var binding: TwoTextBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.initWindow(this)
        binding = TwoTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleText.setOnClickListener(MultiClickListener(8, this))
        binding.subtitleText.setOnClickListener(ClickActionDispatcher(6, this))
    }

    override fun handleBack() {
        finish()
    }
}
