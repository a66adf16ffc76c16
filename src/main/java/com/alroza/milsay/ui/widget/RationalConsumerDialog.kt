/*
 * Shows a notice dialog that cannot be cancelled, with formatted content and a button that counts
 * down before it becomes selectable. setupViews renders the notice's content through an HTML tag
 * handler. It also starts a once-per-second interval on the main thread. CountdownConsumer
 * decrements a counter that it shares with setupViews, rewrites the button label each tick, and
 * disposes the interval itself when the count drops below zero. onDestroyView disposes any
 * interval still running, so ticks never reach a torn-down view.
 */
package com.alroza.milsay.ui.widget

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.bean.AskChatKnownEntity
import com.alroza.milsay.ui.activity.ClickDispatcher2
import com.alroza.milsay.ui.activity.MultiClickListener
import text.html.StyleTagHandler
import html.TagHandlerMap
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref.IntRef as IntHolder

class RationalConsumerDialog : NewBaseFragmentDialog {

    /**
     * Set only by the three-argument constructor. A null value makes setupViews dismiss the dialog
     * at once.
     */
    private var notice: AskChatKnownEntity.NoticeBean? = null
    /**
     * Cleared in two places: by CountdownConsumer when the count ends, or by onDestroyView,
     * whichever comes first.
     */
    var countdownDisposable: Disposable? = null
    var confirmAction : (()->Unit)? =null
    var cancelAction : (()->Unit)? = null

    constructor() : super()

    constructor(noticeBean: AskChatKnownEntity.NoticeBean,onConfirm:()->Unit,onCancel:()->Unit) : super() {
        this.notice = noticeBean
        this.confirmAction = onConfirm
        this.cancelAction = onCancel
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_rational_consumer
    }

    override fun setupViews(view: View) {
        isCancelable = false
        // A dialog rebuilt through the empty constructor (after the activity is recreated) has no
        // notice and no actions, so it closes.
        if (notice == null) return dismissAllowingStateLoss()
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val tvBtn = view.findViewById<TextView>(R.id.tvBtn)

        // If the notice has no time, the button label is left as the layout set it. A negative
        // time shows the final label and selects the button at once.
        notice?.time?.toInt()?.let { time ->
            val counter = IntHolder()
            counter.element = time
            if (counter.element >= 0) {
                val format: String =
                    requireActivity().getString(R.string.forwer_network_time_second)
                tvBtn.text = String.format(format, counter.element)
                // IntHolder is a mutable int box, so the consumer's decrements are seen through
                // this same object. A time of 3 shows 3, then 2, 1 and 0 on the next ticks, and
                // the fourth tick switches to the final label.
                val observer = CountdownConsumer<Any?>(counter, this, tvBtn)
                countdownDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
            } else {
                tvBtn.text = requireActivity().getString(R.string.api_alert_budeng_way)
                tvBtn.isSelected = true
            }
        }

        notice?.content?.let {
            // The text is wrapped in a custom root tag and two colour values are swapped for
            // others before parsing. The replacements apply only to those exact lowercase strings.
            val content = "<custom>${it.replace("#ababab","#333333").replace("#eb5149","#ff4d8f")}</custom>"
            var text: CharSequence = content
            if (TextUtils.isEmpty(text)) {
                text = ""
            } else {
                // If parsing throws, the text stays the raw wrapped markup, and that is what
                // tvContent shows.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val tagHandlerMap = TagHandlerMap()
                        tagHandlerMap.register("span", StyleTagHandler())
                        tagHandlerMap.register("color", StyleTagHandler())
                        tagHandlerMap.register("style", StyleTagHandler())
                        tagHandlerMap.register("bold", StyleTagHandler())
                        tagHandlerMap.register("background-color", StyleTagHandler())
                        tagHandlerMap.register("font-weight", StyleTagHandler())
                        tagHandlerMap.register("font-size", StyleTagHandler())
                        text = tagHandlerMap.fromHtml(content)
                    } else {
                        text = Html.fromHtml(content)
                    }
                } catch (e: Exception) {
                }
            }
            tvContent.text = text
        }

        ivClose.setOnClickListener(MultiClickListener(23,this))
        tvBtn.setOnClickListener(ClickDispatcher2(tvBtn,12,this))

    }

    /**
     * Disposing before super.onDestroyView stops pending ticks from calling requireActivity or
     * touching tvBtn after the view is gone.
     */
    override fun onDestroyView() {
        countdownDisposable?.dispose()
        countdownDisposable = null
        super.onDestroyView()
    }

    // Ticks once per second, counting the button label down until it becomes selectable
    class CountdownConsumer<T>(
        private val counter: IntHolder?,
        private val dialog: RationalConsumerDialog?,
        private val view: TextView?
    ) : Consumer<Any> {

        /**
         * The shared counter, not the emitted tick value, decides the label. Disposal happens
         * before the final label is set, so no later tick runs.
         */
        override fun accept(aLong: Any) {
            val time = (aLong as Number).toLong()
            counter!!.element--
            if (counter.element < 0) {
                dialog!!.countdownDisposable?.let {
                    it.dispose()
                    dialog.countdownDisposable = null
                }
                view!!.text = dialog!!.requireActivity().getString(R.string.api_alert_budeng_way)
                view.isSelected = true
            } else {
                val format: String =
                    dialog!!.requireActivity().getString(R.string.forwer_network_time_second)
                view!!.text = String.format(format, counter.element)
            }
        }
    }
}
