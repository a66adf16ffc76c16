/*
 * Shows recharge options in a vertical list and lets the user pay from it. onCreate reads the
 * free_time and price extras (both default to 0), logs a show event and requests wallet payment
 * methods, which RechargePaymentCallback handles. The balance is requested in onResume instead,
 * and selection changes from RechargeAdapter reach RechargeSelectionListener.
 */
package com.alroza.milsay.ui.activity

import adapter.RechargeAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.umeng.analytics.MobclickAgent
import databinding.RechargeChatBinding
import app.helper.WindowUtils
import app.network.ApiClient
import app.network.RxActivityTransformer

class RechargeChatDialog : BaseAppcompatActivity() {

    lateinit var binding: RechargeChatBinding

    var freeTime = 0
    var retryCount = 0
    var price = 0.0
    var sourceTag = ""

    /**
     * Starts at defaultFlag, which is 0.
     */
    var selectedIndex = defaultFlag
    var adapter: RechargeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setStatusBarColor(this, R.color.white90)
        binding = RechargeChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        freeTime = intent.getIntExtra("free_time", 0)
        price = intent.getDoubleExtra("price", 0.0)

        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = manager
        adapter = RechargeAdapter()
        binding.recyclerView.adapter = adapter
        MobclickAgent.onEvent(this, "1_order_recharge_show")
        // Payment methods are fetched only once per creation, unlike the balance.
        ApiClient(null).api.getPaymentMethods("wallet").compose(RxActivityTransformer(this))
            .subscribe(RechargePaymentCallback(this))

        binding.closeButton.setOnClickListener(ClickDispatcher(7, this))
        binding.payButton.setOnClickListener(ClickDispatchListener(7, this))
        adapter?.setSelectionListener(RechargeSelectionListener(this))
    }

    /**
     * Runs after onCreate and on every later resume, so a balance that changed while another
     * screen was in front is fetched again.
     */
    override fun onResume() {
        super.onResume()
        ApiClient(null).api.getBalance().compose(RxActivityTransformer(this))
            .subscribe(RechargeBalanceCallback(this))
    }

    override fun handleBack() {
        finish()
    }

    companion object {
        const val defaultFlag = 0
    }
}
