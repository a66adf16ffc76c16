package com.alroza.milsay.ui.activity

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.callback.PaymentCallback
import app.helper.UrlUtils
import com.alroza.milsay.bean.AnswerTipsEntity
import com.alroza.milsay.bean.SimpleResult
import com.alroza.milsay.bean.attachment.CustomTextInfo
import com.alroza.milsay.bean.attachment.MyCustomAttachment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.widget.NewImChatHrefView
import com.alroza.milsay.ui.widget.NewImChatServiceView
import com.alroza.milsay.ui.widget.RationalConsumerDialog

/**
 * Click listener shared by several screens, in the (target, action, payload) form of
 * MultiActionClickListener with its own case table; each branch casts target and payload to the
 * types that its callers pass.
 */
class ClickDispatcher2(val target: Any?, val action: Int, val payload: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // NewMainActivity's subtitle opens the customer-service link.
            0 -> {
                val activity = target as NewMainActivity
                UrlUtils.handleUri(activity, (payload as SimpleResult).customer_url)
            }

            // The garden's pending-question bar opens that question.
            9 -> {
                val fragment = target as NewGardenFragment
                val tips = payload as AnswerTipsEntity
                fragment.activity?.let { UrlUtils.handleUri(it, tips.uri) }
            }

            // The action button of a link card in the chat opens its uri.
            10 -> {
                val view = target as NewImChatHrefView
                val button = payload as CustomTextInfo.SubTitleSkip.ButtonBean
                UrlUtils.handleUri(view.context as Activity, button.uri)
            }

            // A service card in the chat opens the uri of its attachment.
            11 -> {
                val attachment = target as MyCustomAttachment
                val view = payload as NewImChatServiceView
                attachment.uri?.let { UrlUtils.handleUri(view.context as Activity, it) }
            }

            // The consumer notice confirms once its countdown has ended (the button is selected).
            12 -> {
                val button = target as TextView
                val dialog = payload as RationalConsumerDialog
                if (button.isSelected) {
                    dialog.dismiss()
                    dialog.onConfirm()
                }
            }

            // The close button of the balance dialog dismisses it and cancels.
            13 -> {
                val dialog = target as Dialog
                dialog.dismiss()
                (payload as PaymentCallback).cancel()
            }
        }
    }
}
