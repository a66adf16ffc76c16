/*
 * Acts as one click listener for many unrelated views, choosing the action by actionType and
 * casting payload and owner to the types that action expects. The actions open a homepage,
 * restrict or follow a live user, pick a payment type, close a popup, open a home entrance or
 * floating-window link, fetch a comment's audio, preview a chat image, toggle a linked image and
 * tip, or run a back callback and close a dialog. The creator must pair actionType with matching
 * objects, since a wrong type throws ClassCastException on click.
 */
package app.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.bean.CustomContentInfo
import com.alroza.milsay.bean.FloatingWindowBean
import com.alroza.milsay.bean.FollowEntity
import com.alroza.milsay.bean.HomeEntranceItem
import com.alroza.milsay.bean.LiveUserResp
import com.alroza.milsay.bean.PaymentEntity
import com.alroza.milsay.ui.activity.ForumPreviewActivity
import com.alroza.milsay.ui.activity.LiveRoomActivity
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.widget.ImChatCommentView
import com.alroza.milsay.ui.widget.NewImChatImageView
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import app.net.callback.AudioRequestCallback
import app.helper.UrlUtils
import app.callback.BackPressCallback
import app.network.RxActivityTransformer as ActivityTransformer
import app.network.ApiClient
import java.util.ArrayList
import java.util.HashMap
import app.adapter.FollowStatusCallback as LiveUnfollowCallback

class LiveChannelMenuAction(
    val payload: Any?,
    val actionType: Int,
    val owner: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                // Case 0: payload is the followed entity and owner is its list adapter, whose
                // context must be an Activity.
                val followEntity = payload as FollowEntity
                val adapter = owner as FollowListAdapter
                val param = HashMap<String, Any?>()
                param["uid"] = followEntity.id
                val s = UrlUtils.encodeParams(param)
                val context = adapter.context as Activity
                val base = context.getString(R.string.uri_prefix)
                UrlUtils.handleUri(context, "$base://homepage?intent=$s")
            }

            1 -> {
                val user = payload as LiveUserResp
                val holder = owner as LoadingDialogHolder
                // Case 1: a null user_id skips the call; otherwise the id is converted to Int and
                // passed with the holder's blackType.
                user.user_id?.let { holder.limitUser(it.toInt(), holder.blackType, user) }
            }

            2 -> {
                val entity = payload as LiveUserResp
                val holder = owner as LiveChannelRtmClient
                // Case 2: is_follow == 1 means the user is already followed, so the tap unfollows,
                // and any other value follows. Both requests are bound to the activity's lifecycle
                // through the transformer.
                if (entity.is_follow == 1) {
                    val client = ApiClient(null)
                    val api = client.api
                    api.unfollow(entity.user_id.toString())
                        .compose(ActivityTransformer(holder.activity as RxAppCompatActivity))
                        .subscribe(LiveUnfollowCallback(entity, holder))
                } else {
                    val client = ApiClient(null)
                    val api = client.api
                    api.follow(entity.user_id.toString())
                        .compose(ActivityTransformer(holder.activity as RxAppCompatActivity))
                        .subscribe(FollowSuccessCallback(entity, holder))
                }
            }

            3 -> {
                // Case 3: the roles are reversed here, so payload is the adapter and owner is the
                // chosen payment entity.
                val adapter = payload as PaymentAdapter2
                val paymentEntity = owner as PaymentEntity
                adapter.listener?.onSelect(paymentEntity.payType, paymentEntity.name)
            }

            4 -> {
                val channelFragment = payload as LiveChannelFragment
                val popupWindow = owner as PopupWindow
                // Case 4: the popup closes before the activity is notified as resumed.
                popupWindow.dismiss()
                LiveRoomActivity.ActivityHelper.notifyResumed(channelFragment.activity)
            }
            5 -> {
                val fragment = payload as NewGardenFragment
                val homeEntranceItem = owner as HomeEntranceItem
                val activity = fragment.activity
                // Case 5: a fragment that is no longer attached has a null activity, so the tap is
                // ignored.
                if (activity != null) {
                    UrlUtils.handleUri(activity, homeEntranceItem.uri)
                }
            }
            6 -> {
                val itemView = payload as ImChatCommentView
                val customContentInfo = owner as CustomContentInfo?
                MobclickAgent.onEvent(itemView.activity, "First_voice_command")
                val activity = itemView.activity
                activity?.let { acticaty ->
                    val commentId = customContentInfo!!.comment_id!!
                    val listener =
                        ImChatCommentView.Listener(itemView, customContentInfo)
                    val api = ApiClient(null).api
                    api.fetchCommentAudio(commentId)
                        .compose(ActivityTransformer(acticaty))
                        .subscribe(AudioRequestCallback(acticaty, listener))
                }
            }
            7 -> {
                val message = payload as IMMessage
                val itemView = owner as NewImChatImageView
                val imgUrlList: ArrayList<String> = ArrayList()
                val imgAttachment =
                    message.attachment as ImageAttachment
                val imgUrl = imgAttachment.url
                val imgPath = imgAttachment.path
                val thumbPath = imgAttachment.thumbPath
                // Case 7: shows the first non-empty value among the remote url, the local path and
                // the thumbnail path. If all three are empty, the preview starts with an empty
                // list.
                if (!TextUtils.isEmpty(imgUrl)) {
                    imgUrlList.add(imgUrl)
                } else if (!TextUtils.isEmpty(imgPath)) {
                    imgUrlList.add(imgPath)
                } else if (!TextUtils.isEmpty(thumbPath)) {
                    imgUrlList.add(thumbPath)
                }
                // The preview opens at index 0 of the list.
                val intent = Intent(itemView.context, ForumPreviewActivity::class.java)
                intent.putExtra("position", 0)
                intent.putStringArrayListExtra("imgs", imgUrlList)
                itemView.context.startActivity(intent)
            }
            8 -> {
                val traditionImgView = payload as ImageView
                val traditionTipView = owner as TextView
                traditionImgView.isSelected = !traditionImgView.isSelected
                // Case 8: the tip view mirrors the image's new selected state.
                traditionTipView.isSelected = traditionImgView.isSelected
            }
            9-> {
                val listener = payload as BackPressCallback
                val dialog = owner as Dialog
                // Case 9: the back callback runs before the dialog is dismissed.
                listener.onBack()
                dialog.dismiss()
            }
            else -> {
                // Any other actionType treats payload as an Activity and opens the floating
                // window's uri.
                val activity = payload as Activity
                val floatingWindowBean = owner as FloatingWindowBean
                UrlUtils.handleUri(activity, floatingWindowBean.uri)
            }
        }
    }
}
