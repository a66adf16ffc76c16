/*
 * Runs the recharge screen. onCreate sets up the payment list and the click dispatchers, then
 * requests the payment methods and the first page of recharge records; their callbacks fill the
 * layout. Choosing a payment method goes through WalletSelectionListener, and assigning amount
 * fetches that method's recharge note. startPayment sends orderId and amount and opens the
 * returned pay page. onDestroy detaches the keyboard layout listener that the first focus of the
 * amount field registered.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DiamondAdapter
import app.adapter.PaymentAdapter
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxActivityTransformer
import app.ui.binding.WalletBinding
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.PaymentEntity
import com.alroza.milsay.bean.PaymentRequestBody
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * 钱包：最近一次充值、充值数量（旧版输入框或新版钻石档位）、支付方式与充值说明。
 * The callbacks beside this file fill it: WalletRequestCallback (payment methods and which layout
 * shows), WalletObserver (diamond packages), WalletNotesCallback (pay notes), WalletRecordCallback
 * (latest recharge) and WalletRechargeNoteCallback (explanation and banner).
 */
class WalletActivity : BaseAppcompatActivity() {

    lateinit var binding: WalletBinding

    /** The recharge quantity: the typed amount, or the number of the chosen diamond package. */
    @JvmField
    var orderId: String? = null

    /** The chosen payment type; -1 until one is chosen. Choosing one loads its recharge note. */
    var amount = -1
        set(value) {
            field = value
            ApiClient(null).api.rechargeNote(value).compose(RxActivityTransformer(this))
                .subscribe(WalletRechargeNoteCallback(this))
        }

    /** The chosen payment method's name, checked for 微信 / 支付宝 before paying. */
    var pendingText = ""

    var paymentList: ArrayList<PaymentEntity>? = null

    /** Diamond package grid of the new layout. */
    @JvmField
    var helper: DiamondAdapter? = null

    /** Payment methods list. */
    var adapter: PaymentAdapter? = null

    /**
     * Both are set together on the first focus of the amount field and are used by onDestroy to
     * detach the listener.
     */
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var layoutObserver: ViewTreeObserver? = null

    /** Last scroll offset that kept the recharge button above the keyboard. */
    var missingViewId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WalletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val paymentAdapter = PaymentAdapter(this)
        val selectionListener = WalletSelectionListener(this)
        // The list tells of a tap by the payment; the wallet listener takes its type, row and name.
        paymentAdapter.listener = object : app.listener.MessageListener {
            override fun onClick(payment: PaymentEntity, position: Int) {
                selectionListener.onSelectionChanged(payment.payType, position, payment.name)
            }
        }
        adapter = paymentAdapter
        binding.payList.layoutManager = LinearLayoutManager(this)
        binding.payList.adapter = adapter

        binding.backButton.setOnClickListener(ClickActionDispatcher(14, this))
        binding.billText.setOnClickListener(app.click.ClickDispatcher(12, this))
        binding.rechargeButton.setOnClickListener(ClickDispatcher(13, this))
        binding.tvRecharge.setOnClickListener(ClickDispatchListener(13, this))
        binding.etNum.addTextChangedListener(AmountTextWatcher(this))

        // Keeps the recharge button above the soft keyboard while the amount is typed.
        binding.etNum.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && layoutListener == null) {
                val observer = window.decorView.viewTreeObserver
                val listener = WalletKeyboardLayoutListener(this, binding.rechargeButton, binding.scrollView)
                layoutObserver = observer
                layoutListener = listener
                observer.addOnGlobalLayoutListener(listener)
            }
        }

        val api = ApiClient(null).api
        // These two requests are independent, so WalletRequestCallback and WalletRecordCallback
        // may answer in either order.
        api.getPaymentMethods("wallet").compose(RxActivityTransformer(this))
            .subscribe(WalletRequestCallback(this))
        // Only the first page of recharge records is requested.
        api.profitRecord(mutableMapOf("type" to "recharge", "page" to "1"))
            .compose(RxActivityTransformer(this))
            .subscribe(WalletRecordCallback(this))
    }

    /**
     * Orders [orderId] with payment type [amount]. The backend answers with the page where the
     * order is paid, which opens in the in-app browser; the balance only changes once it is paid.
     */
    fun startPayment() {
        val quantity = orderId
        // Null and empty both stop here with a toast, so the !! below never meets null.
        if (TextUtils.isEmpty(quantity)) {
            showToast(getString(com.alroza.milsay.R.string.recharge_amount_empty))
            return
        }
        // The channel tag wallet is the same one used for getPaymentMethods.
        val body = PaymentRequestBody(quantity!!, amount, "wallet")
        ApiClient(null).api.createPayment(body).compose(RxActivityTransformer(this))
            .subscribe(object : ApiObserver<JsonObject>() {
                override fun onStart() {
                    showDialog()
                }

                override fun onException(e: ApiException) {
                    dismissDialog()
                    if (isFinishing) return
                    showToast(e.message)
                }

                override fun onSuccess(response: JsonObject) {
                    dismissDialog()
                    if (isFinishing) return
                    // optString yields an empty string when url is absent; then nothing opens,
                    // though the loading dialog was already dismissed.
                    val url = JSONObject(response.toString()).optString("url")
                    if (!TextUtils.isEmpty(url)) {
                        val intent = Intent(this@WalletActivity, WebBrowserActivity::class.java)
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }
                }
            })
    }

    override fun onDestroy() {
        val observer = layoutObserver
        val listener = layoutListener
        // A ViewTreeObserver that is no longer alive throws on removal, so it is checked first;
        // both fields are set only after the amount field has had focus.
        if (observer != null && listener != null && observer.isAlive) {
            observer.removeOnGlobalLayoutListener(listener)
        }
        layoutListener = null
        super.onDestroy()
    }

    companion object {
        const val defaultFlag = 0
    }
}
