/*
 * Shows a renewal reminder whose icon, title and subtitle each open RenewRechargeDialog, passing
 * on the price and lm_time extras. When that screen returns with any result, this one finishes as
 * well, so both close together. It also finishes on the "close_pay_dialog" bus event or on back.
 */
package com.alroza.milsay.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import app.ui.binding.IconTwoLabelBinding
import app.helper.LiveBusHelper
import app.helper.WindowUtils

/** 续费提醒弹框 */
class RenewReminderDialog : BaseAppcompatActivity() {

    var price = 0
    var lmTime = 0

    lateinit var binding: IconTwoLabelBinding

    /**
     * Registered in a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. The callback ignores the result code, so both a cancel and a
     * success close this screen.
     */
    @SuppressLint("StringFormatMatches")
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        finish()
    }

    override fun handleBack() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 自定义用StatusBarColor
        WindowUtils.setStatusBarColor(this, R.color.BackgroundColor3)

        binding = IconTwoLabelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Price arrives as an Int and is forwarded as the Double that the recharge screen reads.
        price = intent.getIntExtra("price", 0)
        // lm_time is passed through unchanged as an Int.
        lmTime = intent.getIntExtra("lm_time", 0)

        // All three click targets build the same intent.
        binding.iconView.setOnClickListener {
            resultLauncher.launch(Intent(this, RenewRechargeDialog::class.java).apply {
                putExtra("price", price.toDouble())
                putExtra("lm_time", lmTime)
            })
        }

        binding.titleText.setOnClickListener {
            resultLauncher.launch(Intent(this, RenewRechargeDialog::class.java).apply {
                putExtra("price", price.toDouble())
                putExtra("lm_time", lmTime)
            })
        }

        binding.subtitleText.setOnClickListener {
            resultLauncher.launch(Intent(this, RenewRechargeDialog::class.java).apply {
                putExtra("price", price.toDouble())
                putExtra("lm_time", lmTime)
            })
        }

        LiveBusHelper.observeStringEvent("close_pay_dialog", this) {
            if (it == "close_pay_dialog") {
                finish()
            }
        }

    }

    companion object {

        const val DEFAULT_TYPE = 0

    }

}
