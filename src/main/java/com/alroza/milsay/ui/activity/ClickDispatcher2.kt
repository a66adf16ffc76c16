package com.alroza.milsay.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.adapter.FollowListAdapter
import app.adapter.LiveCardAdapter
import app.adapter.LiveChannelRtmClient
import app.adapter.LoadingDialogHolder
import app.adapter.RecommendAdapter
import app.callback.PaymentCallback
import app.helper.UrlUtils
import com.alroza.milsay.R
import com.alroza.milsay.bean.AnswerTipsEntity
import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.bean.LiveRecommendEntity
import com.alroza.milsay.bean.LiveUserResp
import com.alroza.milsay.bean.RecommendListEntity
import com.alroza.milsay.bean.SimpleResult
import com.alroza.milsay.bean.UserInfo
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

            // A live card opens its room.
            2 -> {
                val adapter = target as LiveCardAdapter
                val entity = payload as LiveRecommendEntity
                adapter.activity?.let { UrlUtils.handleUri(it, entity.live_uri) }
            }

            // A followed user's avatar opens that user's homepage (the row opens the chat).
            3 -> {
                val user = target as UserInfo
                val adapter = payload as FollowListAdapter
                val params = HashMap<String, Any>()
                params["uid"] = user.id
                UrlUtils.handleUri(
                    adapter.context as Activity,
                    "${adapter.context.getString(R.string.deep_uri)}://homepage?intent=${UrlUtils.encodeParams(params)}"
                )
            }

            // "查看图片" in the live chat previews the room's images, starting at this message's.
            4 -> {
                val holder = target as LoadingDialogHolder
                val entity = payload as LiveMsgEntity
                val activity = holder.activity ?: return
                val images = ArrayList<String>(holder.imageUrls.filterNotNull())
                val intent = Intent(activity, ForumPreviewActivity::class.java)
                intent.putStringArrayListExtra("imgs", images)
                intent.putExtra("position", maxOf(0, images.indexOf(entity.imgUrl)))
                activity.startActivity(intent)
            }

            // The report button of a user's card in the live room opens the report screen.
            5 -> {
                val holder = target as LoadingDialogHolder
                val user = payload as LiveUserResp
                val activity = holder.activity ?: return
                val intent = Intent(activity, ReportActivity::class.java)
                intent.putExtra("uid", user.user_id.toString())
                intent.putExtra("r", "live")
                activity.startActivity(intent)
            }

            // The block button of a viewer's card blocks or unblocks that viewer.
            6 -> {
                val user = target as LiveUserResp
                val client = payload as LiveChannelRtmClient
                user.rtm_uid?.let { client.updateUserLimit(it, client.blockType, user) }
            }

            // A consultant's button in the recommend list opens the consultant's entry link.
            7 -> {
                val adapter = target as RecommendAdapter
                val recommend = payload as RecommendListEntity.RecommendEntity
                UrlUtils.handleUri(adapter.context as Activity, recommend.uri)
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
                    dialog.confirmAction?.invoke()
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
