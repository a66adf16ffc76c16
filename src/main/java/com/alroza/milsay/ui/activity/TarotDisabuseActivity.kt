/*
 * Drives the tarot reading screen from mutable fields that its listeners share. onCreate reads the
 * anonymity flag and the reference from the intent, builds a 78-card fan in a RecyclerView, wires
 * the click dispatchers and asks the backend for the tarot ask config. The listeners named in the
 * class comment read and write step, selectedCount, canSelect, autoPlay and the selected view and
 * position directly, so a change to one of those fields must keep the others in step. dealCards is
 * the bridge from the shuffled deck to the choosing.
 */
package com.alroza.milsay.ui.activity

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import app.adapter.CardAdapter
import app.helper.AppsFlyerHelper
import app.network.ApiClient
import app.network.RxActivityTransformer
import app.ui.binding.TarotDisabuseBinding
import callback.CardItemClickListener
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.Point
import com.alroza.milsay.bean.TarotDisabuseResp
import com.alroza.milsay.ui.widget.CircleLayout.ViewPagerLayoutManager

/**
 * 塔罗解惑：写下问题，洗牌，从扇形牌堆里凭直觉选三张牌，逐张翻开，第三张翻开后转到 TarotAskActivity。
 * The steps run through the listeners beside this file: ClickActionDispatcher kind 12 (start and
 * draw), ClickDispatchListener kind 15 (a card tapped), app.click.ClickDispatcher kind 11 (the card
 * confirmed, flown to the centre and flipped by TarotFlipListener), TarotCardRevealListener (the
 * card shown in its slot).
 */
class TarotDisabuseActivity : BaseAppcompatActivity() {

    lateinit var binding: TarotDisabuseBinding

    /** The three cards that the backend drew, once it answered. */
    @JvmField
    var resp: TarotDisabuseResp? = null

    /** Which of the three drawn cards is revealed next (0..2). */
    @JvmField
    var step = 0

    /** The question the user typed. */
    @JvmField
    var content = ""

    /** 0 reads the cards here; any other value sends the question to the ask screen instead. */
    @JvmField
    var cardIndex = 0

    /** The "r" the ask screen is opened with. */
    var reference = ""

    /**
     * From the is_anonymous extra, 0 when it is absent.
     */
    @JvmField
    var anonymous = 0

    /** Cleared while a card is being confirmed, set again once it is revealed. */
    @JvmField
    var autoPlay = true

    /** Taps on the deck choose a card only once the deck has been dealt. */
    var canSelect = false

    /** How many of the three cards have been confirmed. */
    var selectedCount = 0

    var selectedView: View? = null

    /**
     * -1 means no card in the fan has been picked yet; selectedIndex reports this same value.
     */
    var selectedPosition = -1

    lateinit var cardAdapter: CardAdapter

    val adapter: CardAdapter
        get() = cardAdapter

    val selectedIndex: Int
        get() = selectedPosition

    /** The chosen card in the deck, where the confirmed card flies from. */
    val anchorView: View
        get() = selectedView ?: binding.cardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TarotDisabuseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        anonymous = intent.getIntExtra("is_anonymous", 0)
        reference = intent.getStringExtra("r") ?: ""

        // Card ids 0 to 77 in order, one per card of the deck.
        cardAdapter = CardAdapter(MutableList(DECK_SIZE) { it })
        cardAdapter.onItemClickListener = CardItemClickListener(this)
        // The fan's layout manager gets its two distances in pixels, converted from 12dp and
        // 600dp.
        binding.cardRecyclerView.layoutManager = ViewPagerLayoutManager(
            ViewPagerLayoutManager.HORIZONTAL, AppsFlyerHelper.dpToPx(12f).toFloat(), AppsFlyerHelper.dpToPx(600f).toFloat()
        )
        binding.cardRecyclerView.adapter = cardAdapter

        binding.backImage.setOnClickListener(ClickDispatcher(12, this))
        binding.ruleImage.setOnClickListener(ClickDispatchListener(12, this))
        binding.actionButton.setOnClickListener(ClickActionDispatcher(12, this))
        binding.confirmView.setOnClickListener(app.click.ClickDispatcher(11, this))
        binding.actionLayout.setOnClickListener { dealCards() }

        // The ask config comes back in TarotDisabuseJsonCallback; the request is composed with
        // RxActivityTransformer for this activity.
        ApiClient(null).api.fetchAskConfig("taluo").compose(RxActivityTransformer(this))
            .subscribe(TarotDisabuseJsonCallback(this))
    }

    /** After the shuffle: the wash animation plays and the deck rises (TarotDisabuseRunnable 0). */
    fun onShuffleEnd() {
        if (isFinishing) return
        binding.statusText.visibility = View.GONE
        TarotDisabuseRunnable(this, 0).run()
    }

    /**
     * Flies a card from the deck to the fan, then opens the fan for choosing
     * (TarotAnimationSequenceListener).
     */
    fun dealCards() {
        binding.actionLayout.visibility = View.GONE
        binding.flyingCardView.visibility = View.VISIBLE
        // The flying card moves straight down by 160dp, measured from its own starting offset
        // Point(0, 0).
        val end = Point(0f, AppsFlyerHelper.dpToPx(160f).toFloat())
        // Linear interpolation on each axis: with an end of (0, 480px) at fraction 0.5 the point
        // is (0, 240px), and x stays 0 throughout.
        val animator = ValueAnimator.ofObject(TypeEvaluator<Point> { fraction, from, to ->
            Point(from.x + (to.x - from.x) * fraction, from.y + (to.y - from.y) * fraction)
        }, Point(0f, 0f), end)
        animator.duration = 600L
        animator.addUpdateListener(TarotAnimatorUpdateListener(0, this))
        animator.addListener(TarotAnimationSequenceListener(this))
        animator.start()
        // canSelect turns on as the deal starts, not when the animation ends, so taps on the fan
        // are taken during the 600 ms flight.
        canSelect = true
        binding.hintText.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** A full tarot deck. */
        const val DECK_SIZE = 78
    }
}
