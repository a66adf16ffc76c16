/*
 * Shows a renewal screen where the user picks a bundle of 5, 10 or 20 units, sees the total price,
 * watches a countdown and chooses a payment method. onCreate reads the per-unit price and the
 * lm_time seconds from the intent, selects the 10-unit tab, starts the timer once, requests wallet
 * payment methods and wires the clicks. selectedTab holds the chosen index (0, 1 or 2) that
 * selectTab updates and the price text reflects. onResume fetches renew info again each time the
 * screen comes back. The close button, the back button and a "close_pay_dialog" bus event all
 * finish the screen; the first two cancel the timer first.
 */
package com.alroza.milsay.ui.activity

import app.adapter.PayMethodAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.umeng.analytics.MobclickAgent
import app.ui.binding.RenewRechargeBinding
import app.network.ApiClient
import app.network.RxActivityTransformer
import timer.CountdownTimer
import app.helper.LiveBusHelper
import app.helper.WindowUtils

/** Renew Recharge Dialog */
class RenewRechargeDialog : BaseAppcompatActivity() {

    lateinit var binding: RenewRechargeBinding
    var adapter: PayMethodAdapter? = null
    var price: Double = 0.0
    var amount = 0.0
    var lmTime = 0
    var countDownTimer: CountdownTimer? = null
    var elapsedSeconds = 0
    var pendingCount = 0
    var label: String = ""

    var selectedTab = 1

    /**
     * Index 0, 1 and 2 map to bundle sizes 5, 10 and 20. For example, price 1.5 on tab 2 fills the
     * format string with 30.0. Only the matching tab text is marked selected. Any other index
     * deselects all three tabs and leaves the price text as it was.
     */
    fun selectTab(tab: Int) {
        selectedTab = tab
        binding.tab5Text?.isSelected = tab == 0
        binding.tab10Text?.isSelected = tab == 1
        binding.tab20Text?.isSelected = tab == 2
        when (tab) {
            0 -> {
                binding.priceText.text = getString(R.string.renew_recharge_default).format(price * 5)
            }

            1 -> {
                binding.priceText.text = getString(R.string.renew_recharge_default).format(price * 10)
            }

            2 -> {
                binding.priceText.text = getString(R.string.renew_recharge_default).format(price * 20)
            }
        }
    }

    /**
     * Cancels the countdown before finishing, as the close button does.
     */
    override fun handleBack() {
        val cdt = countDownTimer
        cdt?.cancel()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 自定义用StatusBarColor
        WindowUtils.setStatusBarColor(this, R.color.colorPrimaryDark)

        binding = RenewRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras give 0.0 and 0, so the price shows zero and the countdown has zero
        // length.
        price = intent.getDoubleExtra("price", 0.0)
        lmTime = intent.getIntExtra("lm_time", 0)
        binding.tab5Text.text = getString(R.string.renew_recharge_count).format(5)
        binding.tab10Text.text = getString(R.string.renew_recharge_count).format(10)
        binding.tab20Text.text = getString(R.string.renew_recharge_count).format(20)

        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        adapter = PayMethodAdapter().also { binding.recyclerView.adapter = it }
        // Sets the default state directly instead of calling selectTab(1); it matches because
        // selectedTab starts at 1.
        binding.tab10Text?.isSelected = true
        binding.priceText.text = getString(R.string.renew_recharge_default).format(price * 10)

        // 倒计时
        val ms = (lmTime * 1000).toLong()
        // lm_time is read as seconds, so 90 becomes 90000 ms. The null check keeps to a single
        // timer on this instance.
        if (countDownTimer == null) {
            countDownTimer = CountdownTimer(
                ms,
                RenewRechargeCountdownListener(this),
            )
            countDownTimer!!.start()
        }

        MobclickAgent.onEvent(this, "1_renew_show")

        // The observer gets the activity and handles the returned list. The "wallet" argument
        // chooses which methods the server returns.
        ApiClient(null).api.getPaymentMethods("wallet")
            .compose(RxActivityTransformer(this))
            .subscribe(RenewRechargeObserver(this))


        // The payment-type listener is attached after the adapter exists and after the request
        // starts.
        adapter?.listener = PayTypeChangeListener(this)

        // 关闭
        binding.closeButton.setOnClickListener {
            val cdt = countDownTimer
            cdt?.cancel()
            finish()
        }

        // 返回
        binding.backButton.setOnClickListener { handleBack() }

        binding.tab10Layout.setOnClickListener { selectTab(1) }
        binding.tab20Layout.setOnClickListener { selectTab(2) }
        binding.tab5Layout.setOnClickListener { selectTab(0) }
        binding.payButton.setOnClickListener(ClickDispatchListener(8, this))

        // Lets another screen close this one by posting the same string on the event bus.
        LiveBusHelper.observeStringEvent("close_pay_dialog", this) {
            if (it == "close_pay_dialog") {
                finish()
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so renew info is refreshed after returning
        // from a payment flow.
        ApiClient(null).api.getRenewInfo()
            .compose(RxActivityTransformer(this))
            .subscribe(RenewBalanceObserver(this))
    }

    companion object {
        const val DEFAULT_TYPE = 0

    }
}
