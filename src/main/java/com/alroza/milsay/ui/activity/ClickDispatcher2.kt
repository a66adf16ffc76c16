/*
 * Routes one click to a per-screen action chosen by kind, reading its subject and context from the
 * target and payload given at construction. Most branches end in UrlUtils.handleUri with a link
 * taken from the payload. The others start a screen with extras, dismiss a dialog before calling
 * its listener, or pass a user to the RTM client. The casts are unchecked, so a target or payload
 * of another type, or a null one, throws on click.
 */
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
import listener.BackPressCallback

/**
 * One click listener for many screens: kind picks the branch, and target and payload must be the
 * types that branch casts to.
 */
class ClickDispatcher2(val target: Any?, val kind: Int, val payload: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Kinds 3, 6 and 11 put the entity in target and its holder in payload, the reverse of the
        // others. A kind with no branch, such as 1 or 8, does nothing.
        when (kind) {
            0 -> { // NewMainActivity: the customer-service link under the title
                val activity = target as NewMainActivity
                val result = payload as SimpleResult
                UrlUtils.handleUri(activity, result.customer_url)
            }
            2 -> { // LiveCardAdapter: a live card opens its room
                val adapter = target as LiveCardAdapter
                val entity = payload as LiveRecommendEntity
                adapter.activity?.let { UrlUtils.handleUri(it, entity.live_uri) }
            }
            3 -> { // FollowListAdapter: the avatar opens the user's homepage
                val user = target as UserInfo
                val adapter = payload as FollowListAdapter
                // The adapter's context must be an Activity, or the cast throws.
                val activity = adapter.context as Activity
                val params = HashMap<String, Any?>()
                params["uid"] = user.id
                // The uid is packed by UrlUtils.encodeParams into the intent query of a homepage
                // link under the app's uri_prefix scheme.
                UrlUtils.handleUri(
                    activity,
                    activity.getString(R.string.uri_prefix) + "://homepage?intent=" + UrlUtils.encodeParams(params)
                )
            }
            4 -> { // LoadingDialogHolder: "查看图片" shows the room's images from the tapped one
                val holder = target as LoadingDialogHolder
                val entity = payload as LiveMsgEntity
                val activity = holder.activity ?: return
                // Null URLs are dropped first, so the index is taken in the filtered list; e.g.
                // [a, null, b] with b tapped gives [a, b] and position 1.
                val images = ArrayList<String>(holder.imageUrls.filterNotNull())
                val intent = Intent(activity, ForumPreviewActivity::class.java)
                // An image missing from the list gives indexOf -1, which maxOf turns into 0, so
                // the preview opens at the first picture. "position" and "imgs" are the extras
                // ForumPreviewActivity reads.
                intent.putExtra("position", maxOf(0, images.indexOf(entity.imgUrl)))
                intent.putStringArrayListExtra("imgs", images)
                activity.startActivity(intent)
            }
            5 -> { // LoadingDialogHolder: report the user of the profile card
                val holder = target as LoadingDialogHolder
                val user = payload as LiveUserResp
                val activity = holder.activity ?: return
                val intent = Intent(activity, ReportActivity::class.java)
                // The uid travels as a string, and the holder's dialogTag travels as "r".
                intent.putExtra("uid", user.user_id.toString())
                intent.putExtra("r", holder.dialogTag)
                activity.startActivity(intent)
                // The profile card closes only after the report screen is started.
                holder.profileDialog?.dismiss()
            }
            6 -> { // LiveChannelRtmClient: block or unblock the viewer of the card
                val user = target as LiveUserResp
                val client = payload as LiveChannelRtmClient
                // Without a user_id nothing is sent; the client's current blockType is passed
                // through unchanged.
                user.user_id?.let { client.updateUserLimit(it, client.blockType, user) }
            }
            7 -> { // RecommendAdapter: the row's chat button opens the teacher's chat link
                val adapter = target as RecommendAdapter
                val recommend = payload as RecommendListEntity.RecommendEntity
                // The adapter's context must be an Activity.
                UrlUtils.handleUri(adapter.context as Activity, recommend.uri)
            }
            9 -> { // NewGardenFragment: the pending-question bar opens the question
                val fragment = target as NewGardenFragment
                val tips = payload as AnswerTipsEntity
                // A fragment already detached from its activity does nothing.
                fragment.activity?.let { UrlUtils.handleUri(it, tips.uri) }
            }
            10 -> { // NewImChatHrefView: the button under the link text
                val view = target as NewImChatHrefView
                val button = payload as CustomTextInfo.SubTitleSkip.ButtonBean
                UrlUtils.handleUri(view.context as Activity, button.uri)
            }
            11 -> { // NewImChatServiceView: the service card opens its link
                val attachment = target as MyCustomAttachment
                val view = payload as NewImChatServiceView
                val uri = attachment.uri
                // A null or empty uri leaves the click without effect.
                if (!uri.isNullOrEmpty()) UrlUtils.handleUri(view.context as Activity, uri)
            }
            12 -> { // RationalConsumerDialog: the button works once its countdown has ended
                val button = target as TextView
                val dialog = payload as RationalConsumerDialog
                // isSelected serves as the countdown-ended flag, and while it is false the tap is
                // ignored.
                if (button.isSelected) {
                    // The dialog is dismissed before confirmAction runs, and a null confirmAction
                    // just closes it.
                    dialog.dismiss()
                    dialog.confirmAction?.invoke()
                }
            }
            13 -> { // DialogHelper's balance warning: close
                val dialog = target as Dialog
                val listener = payload as PaymentCallback
                // Dismissing comes first, then the payment listener's cancel.
                dialog.dismiss()
                listener.cancel()
            }
            14 -> { // the chat's cancel-order dialog: the order state is checked again
                val dialog = target as Dialog
                val listener = payload as BackPressCallback
                // The dialog closes before onPanelOpened runs the check.
                dialog.dismiss()
                listener.onPanelOpened()
            }
        }
    }
}
