/*
 * Shows a scrolling comment (danmaku) layer over a live room. onCreateView inflates the layout and
 * throws NullPointerException naming any of the four required views that is missing.
 * onActivityCreated needs that binding: it builds a DanmakuContext with bold stroked text, a 1.2
 * scroll speed and text scale, a two-line limit and overlap prevention, loads seed data from a raw
 * resource and prepares the DanmakuView. Messages sent to handler with what 1 become live items
 * pushed straight into the view's draw task. bindMessage fills a RichMessageHolder, and onDestroy
 * stops the view and drops queued handler messages.
 */
package com.alroza.milsay.ui.fragment

import androidx.core.content.ContextCompat
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.helper.AppsFlyerHelper as DisplayHelper
import app.ui.binding.DanmakuBinding
import app.ui.callback.BarrageTimerListener
import app.ui.callback.DanmakuParserFactory
import app.ui.callback.LiveDanmakuClickListener
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseFragment
import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.parser.BiliDanmukuParser
import com.alroza.milsay.ui.activity.ClickDispatchListener
import java.io.InputStream
import java.util.HashMap
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import master.flame.danmaku.controller.DanmakuFilters
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import app.danmaku.DanmakuViewAdapter
import master.flame.danmaku.danmaku.loader.android.BiliDanmakuLoader

class LiveBarrageFragment : BaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Name and text are written only when non-empty, so a blank field keeps whatever the
         * holder showed before. An identifier of 0 hides the badge; 1 and 2 show it with their own
         * gradient, label and icon; any other value leaves the badge as it was. For 0, 1 and 2 the
         * badge views must be non-null, or the !! throws.
         */
        @JvmStatic
        fun bindMessage(
            fragment: LiveBarrageFragment,
            holder: RichMessageHolder,
            message: LiveMsgEntity
        ) {
            if (!message.name.isNullOrEmpty()) holder.userName?.setText(message.name)
            if (!message.text.isNullOrEmpty()) holder.messageText?.setText(message.text)
            when (message.identifier) {
                0 -> holder.identifierContainer!!.visibility = View.GONE
                1 -> {
                    holder.identifierContainer!!.visibility = View.VISIBLE
                    val activity: FragmentActivity? = fragment.activity
                    // When the fragment is detached its activity is null, so the badge background
                    // is set to null, which clears it, instead of throwing.
                    val bgDrawable =
                        if (activity != null) ContextCompat.getDrawable(activity, R.drawable.bg_gradient_9773) else null
                    holder.identifierContainer!!.setBackground(bgDrawable)
                    holder.identifierText!!.setText("\u4e3b\u64ad")
                    holder.identifierIcon!!.setImageResource(R.drawable.ic_plus_small)
                }
                2 -> {
                    val activity2: FragmentActivity? = fragment.activity
                    val bgDrawable2 =
                        if (activity2 != null) ContextCompat.getDrawable(activity2, R.drawable.bg_gradient_e2b8) else null
                    holder.identifierContainer!!.setBackground(bgDrawable2)
                    holder.identifierText!!.setText("\u8bed\u97f3")
                    holder.identifierIcon!!.setImageResource(R.drawable.ic_speaking_badge)
                    holder.identifierContainer!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Created in onActivityCreated. handler dereferences it with !!, so a what-1 message that
     * arrives earlier throws.
     */
    var danmakuContext: DanmakuContext? = null
    /**
     * Either a DanmakuParserFactory or a BiliDanmukuParser fed from the raw bili resource; it
     * stays null when danmakuView is null.
     */
    var danmakuParser: BaseDanmakuParser? = null
    /**
     * Assigned only by onCreateView after every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DanmakuBinding
    /**
     * Bound to the main looper, so items are built and added on the UI thread whichever thread
     * sends the message.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Expects obj to be a LiveMsgEntity and arg1 == 1 to mark the item live; other
                // what values are ignored.
                1 -> {
                    val message = msg.obj as LiveMsgEntity
                    // Type 1 is the key that maxLinesPair and ol configure, so these items fall
                    // under the two-line limit and overlap prevention.
                    val danmaku = danmakuContext!!.mDanmakuFactory.createDanmaku(
                        1,
                        danmakuContext!!.mDanmakuFactory.sLastConfig
                    )
                    if (danmaku != null && binding.danmakuView != null) {
                        danmaku.priority = 1
                        danmaku.isLive = msg.arg1 == 1
                        // Timed 500 ms past the view's clock. At a current time of 12,000 ms the
                        // item is set for 12,500 ms, and with the 6,000 ms duration below it ends
                        // at 18,500 ms.
                        danmaku.setTime(binding.danmakuView.getCurrentTime() + 500)
                        danmaku.payload = message
                        danmaku.duration = master.flame.danmaku.danmaku.model.Duration(6 * 1000L)
                        if (binding.danmakuView != null && binding.danmakuView.handler != null) {
                            val renderer: DrawHandler =
                                binding.danmakuView.handler
                            // Without a draw task (view not yet prepared), the item is dropped
                            // rather than kept for later.
                            if (renderer.drawTask != null) {
                                // Uses the renderer context's global flag values, so the item is
                                // checked against the same reset counters as the items already in
                                // the draw task.
                                danmaku.flags =
                                    renderer.mContext.mGlobalFlagValues
                                danmaku.setTimer(renderer.timer)
                                renderer.drawTask.addDanmaku(danmaku)
                                renderer.obtainMessage(11).sendToTarget()
                            }
                        }
                    }
                }
            }
        }
    }
    var visible2 = true
    var background: GradientDrawable? = null

    /**
     * Natural width of topText, measured with UNSPECIFIED specs in onActivityCreated; 0 until
     * then.
     */
    var barrageWidth = 0
    /**
     * Runs after onCreateView, so binding is set. Every setting below goes into the same
     * DanmakuContext before prepare receives it. Each change increments the matching reset
     * counters in mGlobalFlagValues and calls notifyConfigureChanged with its tag.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        danmakuContext = DanmakuContext()
        // type 1 is limited to 2 lines
        val maxLinesPair: MutableMap<Int, Int> = HashMap()
        maxLinesPair[1] = 2
        // Overlap prevention data: types 1 and 5 map to true.
        val ol: MutableMap<Int, Boolean> = HashMap()
        ol[1] = true
        ol[5] = true

        // bold text
        val boldConfig = danmakuContext!!
        boldConfig.mDisplayer.paintConfig.PAINT.setFakeBoldText(true)
        boldConfig.notifyConfigureChanged(DanmakuContext.DanmakuConfigTag.DANMAKU_BOLD, true)

        // stroke style, width 3
        val config = danmakuContext!!
        val displayer = config.mDisplayer
        val paintHolder = displayer.paintConfig
        paintHolder.CONFIG_HAS_SHADOW = false
        paintHolder.CONFIG_HAS_STROKE = true
        paintHolder.CONFIG_HAS_PROJECTION = false
        paintHolder.PAINT.setStrokeWidth(3f)
        paintHolder.STROKE_WIDTH = 3f
        config.notifyConfigureChanged(DanmakuContext.DanmakuConfigTag.DANMAKU_STYLE, 2, floatArrayOf(3f))

        // no duplicate merging
        val flags = config.mGlobalFlagValues
        // Runs only when merging is on. It then bumps the filter flag once and records the change.
        if (config.duplicateMergingEnabled) {
            config.duplicateMergingEnabled = false
            flags.FILTER_RESET_FLAG++
            config.notifyConfigureChanged(DanmakuContext.DanmakuConfigTag.DUPLICATE_MERGING_ENABLED, false)
        }

        // scroll speed factor
        if (config.scrollSpeedFactor != 1.2f) {
            config.scrollSpeedFactor = 1.2f
            val factory = config.mDanmakuFactory
            val duration = factory.MAX_Duration_Scroll_Danmaku
            // If either maximum duration is missing, only the factor and the counters change.
            if (duration != null && factory.MAX_Duration_Fix_Danmaku != null) {
                // Rebuilt from mInitialDuration, not from the current value, so repeated rescaling
                // does not compound. An initial 4,000 ms becomes 4,800 ms, and toLong truncates
                // 4,001 × 1.2 = 4,801.2 to 4,801.
                if (duration.factor != 1.2f) {
                    duration.factor = 1.2f
                    duration.value = (duration.mInitialDuration * 1.2f).toLong()
                }
                factory.updateMaxDanmakuDuration()
            }
            flags.MEASURE_RESET_FLAG++
            flags.VISIBLE_RESET_FLAG++
            config.notifyConfigureChanged(DanmakuContext.DanmakuConfigTag.SCROLL_SPEED_FACTOR, 1.2f)
        }

        // text size scale
        if (config.scaleTextSize != 1.2f) {
            config.scaleTextSize = 1.2f
            // Both caches are cleared when the scale changes, so nothing measured or drawn at the
            // old scale is reused.
            displayer.cacheStuffer.clearCaches()
            val scalePaint = displayer.paintConfig
            scalePaint.sCachedScaleSize.clear()
            scalePaint.isTextScaled = true
            scalePaint.scaleTextSize = 1.2f
            flags.MEASURE_RESET_FLAG++
            flags.VISIBLE_RESET_FLAG++
            config.notifyConfigureChanged(DanmakuContext.DanmakuConfigTag.SCALE_TEXTSIZE, 1.2f)
        }

        // A LiveBarrageAdapter bound to this fragment becomes the displayer's cacheStuffer; the
        // identity check skips the assignment only when that same object is already installed.
        val stuffer = LiveBarrageAdapter(this)
        if (stuffer !== displayer.cacheStuffer) {
            displayer.cacheStuffer = stuffer
        }

        // maximum lines filter
        config.maximumLinesLimited = true
        val filters = config.mDanmakuFilters
        // Looks the filter up by key and registers it only when absent, so this filter set never
        // holds two filters under one key. Either way, the filter receives maxLinesPair.
        val maxLinesFilter = filters.filters.get("1018_Filter") as DanmakuFilters.BaseDanmakuFilter?
        (maxLinesFilter ?: filters.registerFilter("1018_Filter", false)).setData(maxLinesPair)
        flags.FILTER_RESET_FLAG++
        config.notifyConfigureChanged(DanmakuContext.DanmakuConfigTag.MAXIMUN_LINES, maxLinesPair)

        // overlapping filter
        config.preventOverlapping = true
        // Same lookup-or-register step as above, fed the ol map.
        val overlapFilter = filters.filters.get("1019_Filter") as DanmakuFilters.BaseDanmakuFilter?
        (overlapFilter ?: filters.registerFilter("1019_Filter", false)).setData(ol)
        flags.FILTER_RESET_FLAG++
        config.notifyConfigureChanged(DanmakuContext.DanmakuConfigTag.OVERLAPPING_ENABLE, ol)

        if (binding.danmakuView != null) {
            val stream: InputStream = resources.openRawResource(R.raw.bili)
            if (stream == null) {
                danmakuParser = DanmakuParserFactory()
            } else {
                // BiliDanmakuLoader.instance is created lazily and then shared, so later calls reuse the same loader.
                if (BiliDanmakuLoader.instance == null) {
                    BiliDanmakuLoader.instance = BiliDanmakuLoader()
                }
                val loader: BiliDanmakuLoader = BiliDanmakuLoader.instance
                try {
                    // An IllegalDataException is only logged. The BiliDanmukuParser is still
                    // created and loaded from whatever dataSource the loader holds.
                    loader.load(stream)
                } catch (e: master.flame.danmaku.danmaku.loader.IllegalDataException) {
                    e.printStackTrace()
                }
                danmakuParser = BiliDanmukuParser()
                (danmakuParser as BiliDanmukuParser).load(loader.dataSource)
            }
            binding.danmakuView?.setCallback(BarrageTimerListener(this))
        }
        binding.danmakuView?.setOnDanmakuClickListener(
            LiveDanmakuClickListener(
                this
            )
        )
        // Called after all configuration above, so the view starts from the finished context and
        // parser.
        binding.danmakuView?.prepare(danmakuParser, danmakuContext)
        binding.danmakuView?.showFPS(false)
        binding.danmakuView?.enableDanmakuDrawingCache(true)
        // UNSPECIFIED specs let topText report its width without parent limits; the !! below
        // throws if topText is null.
        binding.topText?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        barrageWidth = binding.topText?.measuredWidth!!
        binding.contentLayout?.visibility = View.VISIBLE
        background = GradientDrawable()
        background!!.setCornerRadius(DisplayHelper.dpToPx(90f).toFloat())
        binding.contentLayout?.setOnClickListener(
            ClickDispatchListener(17, this)
        )
    }

    /**
     * Checks content_layout, danmaku_view, top_text and top_text2 in that order and throws
     * NullPointerException naming the first missing ID. The root must be a LinearLayout or the
     * cast throws ClassCastException. binding is assigned only when every check passes.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_live_danmaku, container, false)
        val contentLayout: RelativeLayout? = rootView.findViewById(R.id.content_layout)
        if (contentLayout != null) {
            val danmakuView: DanmakuView? = rootView.findViewById(R.id.danmaku_view)
            if (danmakuView != null) {
                val topText: TextView? = rootView.findViewById(R.id.top_text)
                if (topText != null) {
                    val topText2: TextView? = rootView.findViewById(R.id.top_text2)
                    if (topText2 != null) {
                        binding = DanmakuBinding(
                            rootView as LinearLayout,
                            contentLayout,
                            danmakuView,
                            topText,
                            topText2
                        )
                        return rootView
                    }
                    throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.top_text2))
                }
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.top_text))
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.danmaku_view))
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.content_layout))
    }

    /**
     * Stops the view and clears its draw times, then removes every queued callback and message (a
     * null token matches all), so no what-1 message can add items after destruction. An exception
     * from the removal is only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (binding.danmakuView != null) {
            binding.danmakuView.stop()
            binding.danmakuView.mDrawTimes?.clear()
        }
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    open inner class BaseMessageHolder(itemView: View) : DanmakuViewAdapter.ViewHolder(itemView)
    /**
     * Each as-cast throws if its view is missing or has another type, so the nullable fields are
     * all non-null once construction finishes.
     */
    inner class TextMessageHolder(itemView: View) : BaseMessageHolder(itemView) {
        var container: LinearLayout?
        var avatar: ImageView?
        var nameText: TextView?
        var contentText: TextView?

        init {
            val levelBadge = itemView.findViewById<View>(R.id.ll_level) as LinearLayout
            container = itemView.findViewById<View>(R.id.message_container) as LinearLayout
            avatar = itemView.findViewById<View>(R.id.iv_avatar) as ImageView
            nameText = itemView.findViewById<View>(R.id.tv_name) as TextView
            contentText = itemView.findViewById<View>(R.id.tv_user_name) as TextView
            val levelText = itemView.findViewById<View>(R.id.tv_message) as TextView
        }
    }

    inner class VoiceMessageHolder(itemView: View) : BaseMessageHolder(itemView) {
        var container: LinearLayout?
        var avatar: ImageView?
        var typeLabel: TextView?
        var contentText: TextView?

        init {
            container = itemView.findViewById<View>(R.id.message_container) as LinearLayout
            avatar = itemView.findViewById<View>(R.id.iv_avatar) as ImageView
            typeLabel = itemView.findViewById<View>(R.id.tv_name) as TextView
            contentText = itemView.findViewById<View>(R.id.tv_content) as TextView
            val waveformView = itemView.findViewById<View>(R.id.tv_waveform) as TextView
        }
    }

    /**
     * The holder that bindMessage fills; its badge and text views are resolved once here.
     */
    inner class RichMessageHolder(itemView: View) : BaseMessageHolder(itemView) {
        var identifierContainer: LinearLayout?
        var identifierIcon: ImageView?
        var identifierText: TextView?
        var messageText: TextView?
        var userName: TextView?

        init {
            val levelBadge = itemView.findViewById<View>(R.id.rl_level) as RelativeLayout
            identifierContainer = itemView.findViewById<View>(R.id.ll_identifier) as LinearLayout
            identifierIcon = itemView.findViewById<View>(R.id.iv_identifier) as ImageView
            identifierText = itemView.findViewById<View>(R.id.tv_identifier) as TextView
            messageText = itemView.findViewById<View>(R.id.tv_message) as TextView
            userName = itemView.findViewById<View>(R.id.tv_user_name) as TextView
        }
    }

    inner class NoticeMessageHolder(itemView: View) : BaseMessageHolder(itemView) {
        val label: TextView

        init {
            label = itemView.findViewById<TextView>(R.id.tv_label)
        }
    }

    inner class SystemMessageHolder(itemView: View) : BaseMessageHolder(itemView) {
        val label: TextView

        init {
            label = itemView.findViewById<TextView>(R.id.tv_container)
        }
    }
}
