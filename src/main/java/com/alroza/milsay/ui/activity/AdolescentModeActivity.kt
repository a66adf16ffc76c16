/*
 * Shows a screen made of an image and a label. Tapping the image or pressing back closes it.
 * Tapping the label passes code 0 and this activity to ClickActionDispatcher.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import app.ui.binding.ImageLabelBinding

class AdolescentModeActivity : BaseAppcompatActivity() {
    private lateinit var binding: ImageLabelBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 导航栏颜色
        window.navigationBarColor = ContextCompat.getColor(this, R.color.navigationBarColor)
        binding = ImageLabelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.iconImage.setOnClickListener {
            finish()
        }
        binding.labelText.setOnClickListener(ClickActionDispatcher(0, this))
    }

    override fun handleBack() {
        finish()
    }
}
