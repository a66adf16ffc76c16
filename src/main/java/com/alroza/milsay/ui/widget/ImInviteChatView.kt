/*
 * Renders an invite-chat card. bindAttachment looks up the child views and fills duration, price,
 * free time and content from customChatInfo. It then picks a status from expire_time and a stored
 * list of create_time values. The computed price is kept so GoldBalanceCallback can compare a gold
 * balance against it. With enough gold it records the card, opens its uri and marks it accepted.
 * bindAttachment must run first, because the view fields are filled only there.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.attachment.InviteChatAttachment
import com.alroza.milsay.ui.activity.AdClickListener
import app.helper.UrlUtils
import app.net.callback.PreferenceStore
import java.math.BigDecimal
import java.math.RoundingMode

class ImInviteChatView(val activity: BaseAppcompatActivity?) : LinearLayout(activity) {
	
	/**
	 * Inflating with this as parent attaches the layout, so rootView is this view and its lookups
	 * search the inflated children.
	 */
	private val rootView: View? = View.inflate(activity, R.layout.im_view_chat_invite, this)
	private var statusIcon: ImageView? = null
	private var priceRow: LinearLayoutCompat? = null
	private var timeRow: LinearLayoutCompat? = null
	private var priceText: TextView? = null
	private var contentText: TextView? = null
	var statusText: TextView? = null
	private var freeTimeText: TextView? = null
	/**
	 * Gold charge, rounded to two decimals; stays 0.0 when the attachment has no customChatInfo.
	 */
	private var price: Double = 0.0
	
	/**
	 * 0 is valid but unopened (gray), 1 is accepted (green) and any other value is expired (red);
	 * only 2 dims the rows to half opacity, and every status but 0 selects the status text.
	 */
	private fun setChatStatus(status: Int) {
		when (status) {
			0 -> {
				statusIcon?.setImageResource(R.drawable.im_invite_chat_status_icon_gray)
				statusText?.text = activity?.getString(R.string.im_invite_detail_text_3)
			}
			// 接受
			1 -> {
				statusIcon?.setImageResource(R.drawable.im_invite_chat_status_icon_green)
				statusText?.text = activity?.getString(R.string.im_invite_detail_text_1)
			}
			// 过期
			else -> {
				statusIcon?.setImageResource(R.drawable.im_invite_chat_status_icon_red)
				statusText?.text = activity?.getString(R.string.im_invite_detail_text_4)
			}
		}
		val s = if (status == 2) 0.5f else 1f
		priceRow?.alpha = s
		timeRow?.alpha = s
		contentText?.alpha = s
		val free = if (status == 2) 0.5f else 1f
		freeTimeText?.alpha = free
		statusText?.isSelected = status != 0
	}
	
	fun bindAttachment(item: InviteChatAttachment?) {
		statusIcon = rootView?.findViewById(R.id.ivChatStatusIcon)
		priceRow = rootView?.findViewById(R.id.llPriceRow)
		val timeText = rootView?.findViewById<TextView>(R.id.tvChatTime)
		timeRow = rootView?.findViewById(R.id.llTimeRow)
		priceText = rootView?.findViewById(R.id.tvChatPrice)
		contentText = rootView?.findViewById(R.id.tvChatContent)
		statusText = rootView?.findViewById(R.id.tvChatStatusText)
		freeTimeText = rootView?.findViewById(R.id.invite_detail_free_time_text)
		
		item?.customChatInfo?.run {
			// 时长
			timeText?.text = activity?.getString(R.string.im_invite_chat_time_format)?.let {
				String.format(it, time)
			}
			// 价格
			
			this@ImInviteChatView.price = BigDecimal.valueOf(price * (time - free_time) * 0.01)
				.setScale(2, RoundingMode.HALF_UP).toDouble()
			// price times (time minus free_time) times 0.01, rounded half up; e.g. 150 × (10 − 2)
			// × 0.01 = 12.0, shown as 12.
			priceText?.text = activity?.getString(R.string.im_invite_chat_price_format)?.let { format ->
				String.format(format, this@ImInviteChatView.price.toString().let {
					if (it.indexOf(".") > 0) {
						// Drops trailing zeros and then a bare trailing dot, so 10.50 becomes 10.5
						// and 12.0 becomes 12.
						it.replace("0+?$".toRegex(), "").replace("[.]$".toRegex(), "")
					} else it
				})
			}
			
			// 免费时长
			freeTimeText?.text = activity?.getString(R.string.im_invite_chat_free_time_format)?.let {
				String.format(it, free_time)
			}
			
			// Only the first content entry is shown; an empty list keeps the previous text.
			content?.let {
				if (it.isNotEmpty())
					contentText?.text = it[0]
			}
		}
		
		
		// Current time in whole seconds, rounded up, to compare with expire_time.
		val now = BigDecimal(System.currentTimeMillis()).divide(BigDecimal(1000)).setScale(
			0, RoundingMode.UP
		)
			.toInt()
		
		// Without expire_time no status is set, so the icon and text keep what they showed before.
		item?.expire_time?.let {
			// 有效
			if (it - now > 0) {
				// 可打开
				val openable = item.create_time?.toInt()?.let {
					it.toString().let {
						// The card counts as opened when the stored "create_time" string contains
						// its create_time.
						PreferenceStore.getInstance().getString("create_time")!!
							.contains(it)
					}
				} ?: false
				if (openable) {
					setChatStatus(1)
				} else {
					setChatStatus(0)
				}
				// 过期
			} else {
				setChatStatus(2)
			}
		}
		
		rootView?.setOnClickListener(AdClickListener(this, 12, item!!))
	}
	
	// 金币余额回调：余额不低于价格时记录已点击的卡片并打开链接，否则提示余额不足
	class GoldBalanceCallback(
		val view: ImInviteChatView,
		val item: InviteChatAttachment?
	) : (Double) -> Unit {
		override fun invoke(gold: Double) {
			if (gold >= view.price) {
				item?.create_time?.toInt()?.apply {
					// The stored value joins create_time values with "...", e.g. "111...222"; a
					// value it already contains is not added again.
					PreferenceStore.getInstance().getString("create_time")!!.let {
						if (!it.contains(this.toString())) {
							if (it.isEmpty()) {
								PreferenceStore.getInstance().putString("create_time", this.toString())
							} else {
								PreferenceStore.getInstance().putString("create_time", "$it...$this")
							}
						}
					}
				}
				item?.uri?.let {
					UrlUtils.handleUri(view.activity!!, it)
				}
				view.setChatStatus(1)
			} else {
				Toast.makeText(
					view.activity, view.activity!!.getString(R.string.insufficient_gold_tips), Toast.LENGTH_SHORT
				).show()
			}
		}
	}
	
	companion object {
		const val ZERO = 0x0
	}
}
