/*
 * Collects three star ratings and a written review for one order, and sets the submit button's
 * selected state only when all three ratings are non-zero and the text is not blank. onCreate
 * takes the order id from the intent, builds the keyword list, registers a layout listener on the
 * scroll view, and starts two requests: the keyword fetch always runs, and the order-detail fetch
 * runs only when an order id was found. The rating bars, text watcher and click targets get
 * listener objects built around this activity. updateSubmitState derives the button state and
 * keyword visibility from the public rating fields and the input text.
 */
package com.alroza.milsay.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import app.adapter.KeywordAdapter
import app.callback.TagRouter
import app.callback.TaskRouter
import unnamed.ChannelDispatcher
import app.helper.DialogHelper
import app.helper.WindowUtils
import app.network.ApiClient
import app.network.RxActivityTransformer
import app.ui.binding.RatingBinding
import app.callback.BackPressCallback
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.google.android.flexbox.FlexboxLayoutManager
import androidx.core.content.ContextCompat

class MasterServiceEvaluationActivity : BaseAppcompatActivity() {

    /**
     * All three ratings start at 5, so before the user touches a bar only the review text decides
     * whether submit is selected.
     */
    var serviceRating: Float = 5f
    var attitudeRating: Float = 5f
    var efficiencyRating: Float = 5f
    var orderId: String? = null
    var selectedKeywordIds: ArrayList<Int> = arrayListOf()
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var layoutObserver: ViewTreeObserver? = null
    var layoutHeight: Int = 0
    lateinit var binding: RatingBinding
    var keywordAdapter: KeywordAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupStatusBar(this, R.color.is_solid_color)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.is_solid_color)
        val rootView = layoutInflater.inflate(R.layout.activity_reading_rating, null, false)
        binding = RatingBinding.bind(rootView)
        setContentView(rootView)

        binding.apply {
            if (intent.hasExtra("orderId")) {
                orderId = intent.getStringExtra("orderId")
            }

            val extras = getIntentJson()
            // The JSON extras are read after the plain extra, so an orderId found there overwrites
            // the one read above.
            if (extras != null && extras.has("orderId")) {
                orderId = extras.optString("orderId")
            }
            // This must run before the adapter listener is set below, because keywordAdapter stays
            // null until initLabelItem creates it and the safe call would then skip the
            // assignment.
            initLabelItem()

            layoutListener = EvaluationLayoutListener(activity@ this@MasterServiceEvaluationActivity, this.tvSubmit, this.scrollView)
            layoutObserver = this.scrollView.viewTreeObserver
            layoutObserver?.addOnGlobalLayoutListener(layoutListener!!)

            val divinationChannel = ApiClient(null).api.fetchChannel("divination")
            divinationChannel
                .compose(RxActivityTransformer(activity@ this@MasterServiceEvaluationActivity))
                .subscribe(MasterKeywordsObserver(this@MasterServiceEvaluationActivity))
            // Without an order id no detail request is made, but the keyword request above has
            // already been sent.
            orderId?.let {
                val currentOrderOrFallback = ApiClient(null).api.fetchOrderDetail(orderId!!)
                currentOrderOrFallback
                    .compose(RxActivityTransformer(activity@ this@MasterServiceEvaluationActivity))
                    .subscribe(MasterServiceOrderCallback(this@MasterServiceEvaluationActivity))
            }

            this.coverImage.setOnClickListener(MultiClickListener(10, this@MasterServiceEvaluationActivity))

            this@MasterServiceEvaluationActivity.keywordAdapter?.listener = MasterServiceWordsListener(activity@ this@MasterServiceEvaluationActivity)

            // Each bar gets its own listener class together with this activity; the code of those
            // classes decides which rating field each one writes.
            this.secondRatingBar.onRatingBarChangeListener = TaskRouter(6, this@MasterServiceEvaluationActivity)
            this.firstRatingBar.onRatingBarChangeListener = TagRouter(5, this@MasterServiceEvaluationActivity)
            this.thirdRatingBar.onRatingBarChangeListener = ChannelDispatcher(4, this@MasterServiceEvaluationActivity)

            this.inputText.addTextChangedListener(MasterEvaluationTextWatcher(this@MasterServiceEvaluationActivity))

            this.tvSubmit.setOnClickListener(ClickDispatchListener(6, this@MasterServiceEvaluationActivity))
        }
    }

    /**
     * Unlike the hardware back key handled in onKeyDown, this path finishes at once without
     * showing the rating dialog.
     */
    override fun handleBack() {
        finish()
    }

    /**
     * For example, ratings 5, 5, 2 with text "ok" select the button but hide the keywords, because
     * 2 is below 3; text of only spaces trims to empty and leaves the button unselected.
     */
    fun updateSubmitState() {
        var isFinish = (serviceRating != 0F && attitudeRating != 0F && efficiencyRating != 0F)
        isFinish = isFinish && binding.inputText.text.toString().trim().isNotEmpty()
        binding.tvSubmit.isSelected = isFinish

        // A single rating below 3 is enough to hide the keyword list, whatever the other two are.
        if (serviceRating < 3 || attitudeRating < 3 || efficiencyRating < 3) {
            binding.listKeywords.visibility = View.GONE
        } else {
            binding.listKeywords.visibility = View.VISIBLE
        }
    }

    private fun initLabelItem() {
        binding.run {
            // In the flexbox library these values mean start-aligned content, wrapping onto new
            // lines, and stretched items, so keyword chips flow left to right across rows.
            val justifyContent = 0
            val flexWrap = 1
            val alignItems = 4
            val flexboxLayoutManager = FlexboxLayoutManager(this@MasterServiceEvaluationActivity)
            flexboxLayoutManager.flexWrap = flexWrap
            flexboxLayoutManager.justifyContent = justifyContent
            flexboxLayoutManager.alignItems = alignItems
            // The setter only calls requestLayout when the value actually changes, so an
            // already-zero manager avoids an extra layout pass.
            flexboxLayoutManager.flexDirection = 0
            this.listKeywords.layoutManager = flexboxLayoutManager
            keywordAdapter = KeywordAdapter()
            this.listKeywords.adapter = keywordAdapter
            // Called here so the first screen already reflects the defaults: with ratings 5, 5, 5
            // and empty text the button is unselected and the keywords are visible.
            updateSubmitState()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first event of a back press opens the dialog. Repeats from a held key go to
            // the default handling.
            if (event.repeatCount == 0) {
                DialogHelper.showRatingDialog(this, object : BackPressCallback {
                    override fun onBack() {
                        finish()
                    }
                })
                // Returning false without calling super keeps the default back action from
                // running, so the activity closes only through the dialog's onBack.
                return false
            }
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
