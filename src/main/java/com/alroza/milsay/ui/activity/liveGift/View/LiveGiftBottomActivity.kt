/*
 * Shows a bottom sheet of live gifts, lets the user pick a gift and a count, places a gift order
 * on the server, and hands the chosen gift back to the calling screen. onCreate reads the target
 * from the intent and asks the presenter for the gift list. The presenter answers through
 * onGiftsLoaded, which marks one gift selected and stores the list in gifts. updateGiftCount reads
 * that selection and livePreEntity to build the order. It then either finishes with the gift at
 * once or opens a billing flow whose answer comes back through onActivityResult.
 */
package com.alroza.milsay.ui.activity.liveGift.View

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.alroza.milsay.R
import com.alroza.milsay.bean.CommonArrayResp
import com.alroza.milsay.bean.LiveGiftOrderRequestBody
import com.alroza.milsay.bean.LivePreEntity
import com.alroza.milsay.ui.activity.ClickActionDispatcher
import com.alroza.milsay.ui.activity.ClickDispatchListener
import com.alroza.milsay.ui.activity.MultiClickListener
import com.alroza.milsay.ui.activity.liveGift.Model.LiveGiftBean
import com.google.gson.JsonObject

import app.helper.AppsFlyerHelper as DisplayUtils
import app.helper.LayoutListener
import app.helper.ScreenMetrics
import app.helper.ToastHelper
import app.helper.UrlUtils
import app.helper.WindowUtils

import app.listeners.LiveGiftCallback

import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver

import app.elbezo.GiftListCallback
import app.elbezo.LiveGiftPresenter

import app.net.callback.UserPrefs

import app.ui.binding.PageGridBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.bus.LiveEventBus as MessageBus

import giftview.CloseEventObserver
import app.view.VisibilityHandler as GiftLayoutCallback
import giftview.LiveGiftClickListener
import giftview.LiveGiftView

/**
 * Acts as its own LifecycleOwner by moving lifecycleRegistry by hand, so lifecycle-bound observers
 * such as the MessageBus subscription can attach to a plain Activity.
 */
class LiveGiftBottomActivity : Activity(), LiveGiftView, LifecycleOwner {
    var popupWindow: PopupWindow? = null
    lateinit var binding: PageGridBinding
    /**
     * Stays null when the "liveEntity" extra is missing or of another type, and while it is null
     * updateGiftCount does nothing.
     */
    var livePreEntity: LivePreEntity? = null
    /**
     * Filled in updateGiftCount from the gift flagged isSelect, and read with !! on both success
     * paths, so a result can only be built after a count has been chosen.
     */
    var selectedGift: LiveGiftBean? = null
    var isChecked = false
    val presenter: LiveGiftPresenter = LiveGiftPresenter(this, this)
    /**
     * Replaced only when the loaded list really is an ArrayList, otherwise the earlier list stays.
     */
    var gifts: ArrayList<LiveGiftBean> = ArrayList()
    var giftCount = 1
    /**
     * Holds the first gift's id for non-"chat" channels and keeps -1 for "chat".
     */
    var selectedGiftId = -1
    val lifecycleRegistry = LifecycleRegistry(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only ON_CREATE and ON_DESTROY are sent to this registry, and ON_DESTROY in onDestroy
        // lets observers bound to this owner be released.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        WindowUtils.setupWindow(this)
        binding = PageGridBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra("r")
        try {
            // A failed cast is swallowed, leaving livePreEntity null.
            livePreEntity = intent.getSerializableExtra("liveEntity") as LivePreEntity?
        } catch (e: Exception) {
        }
        // The answer comes back later through the presenter, in onGiftsLoaded or showToast.
        requestGiftList()
        val screenMetrics = ScreenMetrics(this)
        val layoutCallback = GiftLayoutCallback(this)
        // Reacts to layout changes of the content view
        screenMetrics.decorView.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutListener(screenMetrics, layoutCallback)
        )

        MessageBus
            .get(String::class.java, "live_gift_close_live")
            .observe(this, CloseEventObserver(this))
        // The clear icon and the window background share the same dispatcher code, so both react
        // the same way.
        binding.clearIcon.setOnClickListener(ClickActionDispatcher(15, this))
        binding.countText.setOnClickListener(LiveGiftClickListener(this, 0))
        window.decorView.setOnClickListener(ClickActionDispatcher(15, this))

        binding.submitButton.setOnClickListener(ClickDispatchListener(14, this))
    }


    private fun requestGiftList() {
        // Nothing is requested when the presenter has no activity, and the sheet then stays empty.
        presenter.activity?.let { presenter.model.getLiveGifts(it, GiftListCallback(presenter)) }
    }

    override fun showToast(msg: String) {
        // Skips the toast once the activity is finishing, so no toast appears for a screen that is
        // closing.
        if (isFinishing) return
        ToastHelper(this, msg).show()
    }

    override fun onGiftsLoaded(value: CommonArrayResp<LiveGiftBean>) {
        if (isFinishing) return
        // A null item list returns before the grid gets data or click listeners.
        val itemList = value.items ?: return
        if (itemList.isNotEmpty()) {
            if ("chat" == livePreEntity?.channel) {
                // With a "chat" channel the second item is marked selected and selectedGiftId
                // stays -1; nothing is selected if the list holds only one gift.
                itemList.getOrNull(1)?.isSelect = true
            } else {
                selectedGiftId = itemList[0].id
                itemList[0].isSelect = true
            }

        }
        binding.pageGrid.setData(itemList)
        try {
            // An unchecked cast, and a list of another class throws here and is ignored.
            gifts = itemList as ArrayList<LiveGiftBean>
        } catch (e: Exception) {
        }

        binding.pageGrid.setOnItemClickListener(LiveGiftCallback(this, 3, value))
        binding.titleText.setOnClickListener(LiveGiftClickListener(this, 1))
    }

    /**
     * Needs a loaded list and a non-null livePreEntity, and each call with a selected gift sends a
     * new order request.
     */
    fun updateGiftCount(count: Int) {
        if (gifts.isNotEmpty() && livePreEntity != null) {
            gifts.forEach {
                // Every selected item overwrites the last, so the last flagged gift wins, and with
                // none flagged selectedGift keeps its earlier value.
                if (it.isSelect) selectedGift = it
            }
            selectedGift?.let {
                it.count = count
                giftCount = count
                binding.countText.text = "$count  >"
                // Maps the raw channel to an order type: null or "" gives "main", "chat" gives
                // "chat", and any other value gives "live".
                val channel = if (TextUtils.isEmpty(livePreEntity?.channel)) {
                    "main"
                } else if ("chat" == livePreEntity?.channel) {
                    "chat"
                } else {
                    "live"
                }
                // The raw channel is sent as well as the mapped one, and uid is forced non-null,
                // so a null uid throws before the request is made.
                ApiClient(null).service.createLiveGiftOrder(
                    LiveGiftOrderRequestBody(
                        it.id, count, livePreEntity?.uid!!, channel, livePreEntity!!.channel
                    )
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : ApiObserver<JsonObject>() {
                            override fun onSuccess(value: JsonObject) {
                                // Any status other than 0 goes to the else branch below and only
                                // shows the server message.
                                if (value.get("status").asInt == 0) {
                                    // No order_id under status 0 cancels the result and shows the
                                    // server message, falling back to the default text when msg is
                                    // null.
                                    if (!value.has("order_id")) {
                                        setResult(RESULT_CANCELED)
                                        ToastHelper(
                                            this@LiveGiftBottomActivity,
                                            value.get("msg").asString ?: "失败"
                                        ).show()
                                        try {
                                            UrlUtils.hideNavigationBar(this@LiveGiftBottomActivity)
                                        } catch (e: Exception) {
                                        }
                                    } else {
                                        val orderId: String = value.get("order_id").asString
                                        // Read before the branch but used only in the billing URI.
                                        val total_price = value.get("total_price").asInt
                                        // An empty order_id: the gift was paid from the balance and
                                        // goes back to the room.
                                        if (TextUtils.isEmpty(orderId)) {
                                            // When isRecharged is true the fixed message is shown
                                            // and the sheet stays open, and otherwise the gift is
                                            // returned as RESULT_OK.
                                            if (UserPrefs.isRecharged) {
                                                ToastHelper(
                                                    this@LiveGiftBottomActivity,
                                                    "该礼物未解锁，请先充值"
                                                ).show()
                                            } else {
                                                Intent().apply {
                                                    putExtra("gift_url", selectedGift!!.cartoon_url)
                                                    putExtra("liveGiftBean", selectedGift)
                                                    setResult(RESULT_OK, this)
                                                }.also {
                                                    finish()
                                                }
                                            }
                                        } else {
                                            // A non-empty order id opens the billing dialog URI
                                            // with request code 1, with price and order_id encoded
                                            // into its intent parameter, and the answer arrives in
                                            // onActivityResult.
                                            UrlUtils.handleUriForResult(
                                                this@LiveGiftBottomActivity,
                                                1, resources.getString(2131886737) + "://billingconfigdialog?intent=" + UrlUtils.encodeParams(
                                                    hashMapOf<String, Any>(
                                                        "price" to total_price,
                                                        "order_id" to orderId
                                                    )
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    ToastHelper(
                                        this@LiveGiftBottomActivity,
                                        value.get("msg").asString ?: "失败"
                                    ).show()
                                    try {
                                        UrlUtils.hideNavigationBar(this@LiveGiftBottomActivity)
                                    } catch (e: Exception) {
                                    }
                                }
                            }

                            // Network or API failures restore the hidden navigation bar and show
                            // the error text only when the exception carries a message.
                            override fun onException(e: ApiException) {
                                try {
                                    UrlUtils.hideNavigationBar(this@LiveGiftBottomActivity)
                                } catch (e1: Exception) {
                                }
                                e.message?.let {
                                    ToastHelper(this@LiveGiftBottomActivity, it).show()
                                }
                            }

                            override fun onStart() {}
                        }
                    )
            }
        }
    }


    /**
     * Builds a fresh PopupWindow on each call and keeps it in popupWindow so onDestroy can dismiss
     * the latest one.
     */
    fun showGiftPopup(anchorView: View) {
        val popupView =
            LayoutInflater.from(this).inflate(R.layout.popup_live_gift_count_view, null, false)
                ?: return
        // Fixed 150dp width with height wrapping the count options.
        val popupWidth = DisplayUtils.dpToPx(150f)
        val popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow = PopupWindow(popupView, popupWidth, popupHeight)
        popupWindow!!.run {
            animationStyle = R.style.PopupAnimation
            isOutsideTouchable = true
            val gift1 = popupView.findViewById<TextView>(R.id.gift_1)
            val gift2 = popupView.findViewById<RelativeLayout>(R.id.gift_2)
            val gift4 = popupView.findViewById<RelativeLayout>(R.id.gift_4)
            val gift6 = popupView.findViewById<RelativeLayout>(R.id.gift_6)
            val gift5 = popupView.findViewById<RelativeLayout>(R.id.gift_5)
            val gift3 = popupView.findViewById<RelativeLayout>(R.id.gift_3)

            gift1.setOnClickListener(MultiClickListener(16, this@LiveGiftBottomActivity))
            gift2.setOnClickListener(popupClickListener)
            gift4.setOnClickListener(popupClickListener)
            gift6.setOnClickListener(popupClickListener)
            gift5.setOnClickListener(popupClickListener)
            gift3.setOnClickListener(popupClickListener)
            gift1.setOnClickListener(popupClickListener)

            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)

            // Places the popup left of the anchor and above it: x = anchor left − 75dp + half the
            // anchor's layout width, and y = anchor top − 250dp. For example, if dpToPx(75f) gives
            // 150, an anchor at x 400 with width 200 gives 400 − 150 + 100 = 350. A WRAP_CONTENT
            // width (−2) adds only −1.
            val offsetX = (location[0] - DisplayUtils.dpToPx(75f)).toFloat()
            val marginOffsetY = location[1] - DisplayUtils.dpToPx(250f)
            showAtLocation(
                anchorView,
                Gravity.NO_GRAVITY,
                (anchorView.layoutParams.width / 2f + offsetX).toInt(),
                marginOffsetY
            )
        }
    }

    /**
     * As a property initializer it is created with the activity, before showGiftPopup can run, and
     * all count options share this one instance.
     */
    val popupClickListener = MultiClickListener(16, this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the billing launch in updateGiftCount.
        if (requestCode == 1 && data != null) {
            val result = data.getSerializableExtra("ActivityResult") as HashMap<*, *>
            // Only a "success" status returns the gift, and any other status leaves the sheet open
            // so the user can try again.
            if ("success" == result["status"]) {
                val intent = Intent()
                intent.putExtra("gift_url", selectedGift!!.cartoon_url)
                intent.putExtra("liveGiftBean", selectedGift)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * A popup still showing when the activity is destroyed would leak its window, so it is
     * dismissed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        popupWindow?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Hides the navigation bar again each time the sheet returns to the front, for example after
     * the billing screen closes.
     */
    override fun onResume() {
        super.onResume()
        try {
            UrlUtils.hideNavigationBar(this)
        } catch (e: Exception) {
        }
    }

    override fun onRequestFinished() {
        isFinishing
    }

    companion object {
        const val defaultInt = 0
    }
}
