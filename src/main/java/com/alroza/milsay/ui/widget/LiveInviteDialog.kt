/*
 * Shows a non-cancelable invite dialog with a user's avatar and a message built from their
 * nickname. Each of its three clickable views is handed to a dispatcher together with this dialog
 * and its own numeric code.
 */
package com.alroza.milsay.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.click.ClickDispatcher
import com.alroza.milsay.R
import com.alroza.milsay.bean.LiveUserResp
import com.alroza.milsay.ui.activity.ClickActionDispatcher
import com.alroza.milsay.ui.activity.ClickDispatcher as ViewClickDispatcher
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper

class LiveInviteDialog : NewBaseFragmentDialog {
	/**
	 * Stores the user and the confirm callback that initView and the dispatchers rely on.
	 */
	constructor(liveUserResp: LiveUserResp, onConfirm: () -> Unit) : this() {
		this.user = liveUserResp
		this.onConfirm = onConfirm
	}

	constructor() : super()

	var user: LiveUserResp? = null
	var onConfirm: (() -> Unit)? = null

	override fun getLayoutId() = R.layout.dialog_live_invite

	override fun initView(view: View) {
		// Back presses and outside touches do not close the dialog, so one of the three views must
		// be used.
		isCancelable = false
		val avatar: CircleImageView = view.findViewById(R.id.iv_avatar)
		val name: TextView = view.findViewById(R.id.tv_name)
		val confirm: TextView = view.findViewById(R.id.tv_confirm)
		val close: TextView = view.findViewById(R.id.confirm)
		val cancel: ImageView = view.findViewById(R.id.iv_delete)
		val activity = activity
		// A dialog rebuilt through the no-argument constructor (after the activity is recreated)
		// has no user and no confirm callback, so it closes.
		val user = user ?: return dismissAllowingStateLoss()
		val url = user.avatar
		// Loads the avatar only when the helper accepts the activity as a valid Glide target.
		if (ActivityCompatHelper.assertValidRequest(activity)) {
			Glide.with(activity!!).load(url).into(avatar)
		}
		name.text = this.activity?.resources?.getString(R.string.dialog_invite_handsup_message)?.let {
			String.format(it, user.nickname)
		}
		// Codes: 21 for tv_confirm, 16 for iv_delete, 19 for the view with id confirm.
		confirm.setOnClickListener(ClickActionDispatcher(21, this))
		cancel.setOnClickListener(ClickDispatcher(16, this))
		close.setOnClickListener(ViewClickDispatcher(19, this))
	}

	companion object {
		const val ZERO = 0x0
	}
}
