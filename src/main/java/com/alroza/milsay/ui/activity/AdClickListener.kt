/*
 * Routes one View.OnClickListener to fifteen numbered click behaviours plus a default, chosen by
 * the integer type given at construction. The target and payload are untyped, and each branch
 * casts them to the pair of classes it expects, so a mismatched combination fails with a
 * ClassCastException on click rather than at construction. Branches open an in-app URI through
 * UrlUtils, start a follow, unfollow or invite-check request whose result goes to a separate
 * observer, or call a method on the target. Any type outside 0 to 14 falls to the else branch,
 * which treats the target as a ConfirmDialog.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import app.adapter.ChatMessageAdapter
import app.adapter.EffectAdapter
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.AskToolsEntity
import com.alroza.milsay.bean.LiveListEntity
import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.bean.LiveUserResp
import com.alroza.milsay.bean.LiveViewerEntity
import com.alroza.milsay.bean.ProfileEntity
import com.alroza.milsay.bean.SplashRecommendEntity
import com.alroza.milsay.bean.WalletRechargeNoteBean
import com.alroza.milsay.bean.attachment.InviteChatAttachment
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.alroza.milsay.ui.fragment.MyPreviewItemFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.widget.ImInviteChatView
import com.alroza.milsay.ui.widget.NewImChatCardView
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import app.dialog.AlertDialogHelper
import app.helper.AppContext
import helper.BalanceChecker
import helper.CheckResultObserver
import app.callback.ConfirmDialogListener as ConfirmCallback
import app.dialog.ConfirmDialog
import app.helper.UrlUtils
import app.network.ApiClient
import app.network.RxActivityTransformer
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.dialog.ChoiceDialog
import app.adapter.FollowRequestCallback as FollowObserver
import app.adapter.LoadingDialogHolder as LiveUserHelper
import app.adapter.LiveChannelRtmClient as LiveViewerHelper
import app.adapter.UnfollowSuccessCallback as UnfollowObserver
import app.adapter.SearchMsgAdapter
import app.adapter.ChatMessageAdapter as UserHeaderHolder

/**
 * The roles of target and payload are not fixed per branch: type 4 takes the LiveUserHelper as
 * target, while type 5 takes a LiveUserResp as target and the helper as payload.
 */
class AdClickListener(private val target: Any,
                      private val type: Int,
                      private val payload: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as SplashActivity
                val entity = payload as SplashRecommendEntity
                MobclickAgent.onEvent(activity, "1_slash_clicked")
                // For a user who is not logged in, the click only logs the analytics event and the
                // queued handler messages stay pending.
                if (UserPrefs.getUserAccountInfo().isLogin()) {
                    // Handler message 2 and the fallback message 1 are cancelled before leaving the splash.
                    activity.handler?.removeMessages(2)
                    activity.handler?.removeMessages(1)
                    entity.uri?.let { UrlUtils.handleUri(activity, it) }
                    activity.finish()
                }
            }
            1 -> {
                val activity = target as WalletActivity
                val bean = payload as WalletRechargeNoteBean
                // img_tab is asserted non-null, so a bean without it throws; a null uri on it
                // makes the click do nothing.
                bean.img_tab!!.uri?.let { UrlUtils.handleUri(activity, it) }
            }
            2 -> {
                val adapter = target as EffectAdapter
                val entity = payload as LiveListEntity.EffectEntity
                MobclickAgent.onEvent(adapter.context, "chaterRecommend")
                val context: Context = adapter.context
                MobclickAgent.onEvent(context, "Chat_user_recommend")
                // The adapter context must be an Activity; the referrer is filterText with
                // "...chaterRecommend" appended, e.g. "abc" gives "abc...chaterRecommend".
                UrlUtils.handleUriWithReferrer(context as Activity, entity.uri, adapter.filterText + "...chaterRecommend")
            }
            3 -> {
                val holder = target as UserHeaderHolder
                val itemView = payload as View
                // Clicking one's own header does nothing; both ids are compared as strings.
                if (holder.oppositeUserId.toString() != UserPrefs.getUid2()) {
                    val params = hashMapOf<String, Any>()
                    params["uid"] = holder.oppositeUserId.toString()
                    // The uid map is encoded into the intent query parameter of a homepage URI
                    // whose scheme is string resource 2131886737; type 13 builds the same link
                    // with an extra r=idcard.
                    val intent = UrlUtils.encodeParams(params)
                    UrlUtils.handleUri(itemView.context as Activity,
                        itemView.context.getString(2131886737) + "://homepage?intent=" + intent)
                }
            }
            4 -> {
                val userHelper = target as LiveUserHelper
                val entity = payload as LiveMsgEntity
                userHelper.showUserProfile(entity.rtm_uid)
            }
            5 -> {
                val resp = target as LiveUserResp
                val userHelper = payload as LiveUserHelper
                val isFollow = resp.is_follow
                // A null is_follow counts as not followed, so only the exact value 1 leads to the
                // unfollow request.
                if (isFollow == null || isFollow != 1) {
                    val observable = ApiClient(null).api.follow(resp.user_id.toString())
                    val activity = userHelper.activity as RxAppCompatActivity
                    // RxActivityTransformer binds the request to the activity, which is why
                    // userHelper.activity must be an RxAppCompatActivity.
                    observable.compose(RxActivityTransformer(activity)).subscribe(FollowObserver(resp, userHelper))
                } else {
                    val observable = ApiClient(null).api.unfollow(resp.user_id.toString())
                    val activity = userHelper.activity as RxAppCompatActivity
                    observable.compose(RxActivityTransformer(activity)).subscribe(UnfollowObserver(resp, userHelper))
                }
            }
            6 -> {
                val viewerHelper = target as LiveViewerHelper
                val entity = payload as LiveViewerEntity
                viewerHelper.showUserInfo(entity.uid, false)
            }
            7 -> {
                val resp = target as LiveUserResp
                val viewerHelper = payload as LiveViewerHelper
                val rtmUid = resp.rtm_uid
                // Without an rtm_uid nothing happens; otherwise it is converted with toInt and
                // passed with the helper's current muteType.
                if (rtmUid != null) {
                    viewerHelper.updateUserLimit(rtmUid.toInt(), viewerHelper.muteType, resp)
                }
            }
            8 -> {
                val adapter = target as SearchMsgAdapter
                val message = payload as IMMessage
                adapter.onItemClick.invoke(message)
            }
            9 -> {
                val fragment = target as LiveChannelFragment
                val resp = payload as LiveUserResp
                fragment.showUserInfo(resp.user_id.toString())
            }
            10 -> {
                val fragment = target as MyPreviewItemFragment
                val imageView = payload as ImageView
                fragment.pageText.visibility = View.GONE
                fragment.loadImage(imageView, fragment.itemUrl)
            }
            11 -> {
                val entity = target as AskToolsEntity.AskEntity
                val fragment = payload as NewGardenFragment
                val askId = entity.id.toString()
                // remembers every opened ask tool as a ';'-separated list
                val saved = PreferenceStore.getInstance().getString("askId")
                // An empty stored value starts the list with this id alone, so no leading ';' is
                // written.
                if (saved.isNotEmpty()) {
                    // Duplicates are skipped by splitting on ';', e.g. saved "3;7" plus a click on
                    // 9 gives "3;7;9", while another click on 7 leaves it as is.
                    if (!saved.split(";").contains(askId)) {
                        PreferenceStore.getInstance().putString("askId", "$saved;$askId")
                    }
                } else {
                    PreferenceStore.getInstance().putString("askId", askId)
                }
                MobclickAgent.onEvent(fragment.requireContext(), entity.name)
                val uri = entity.uri
                val scheme = fragment.resources.getString(2131886737)
                // Every "birthdayplus" in the uri is replaced by the scheme from string resource
                // 2131886737.
                val link = uri.replace("birthdayplus", scheme)
                // Links containing "postcircle" or "happybirthday" are not opened, though the id
                // is still recorded and the event sent.
                if (!link.contains("postcircle") && !link.contains("happybirthday")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.putExtra("requestCode", 1)
                        intent.data = Uri.parse(link)
                        // setPackage limits the VIEW intent to this app, so a link nothing here
                        // handles throws ActivityNotFoundException, which the catch reports with a
                        // long toast.
                        intent.setPackage(MyApplication.instance.packageName)
                        // Started from the fragment with request code 1, the result returns to the
                        // fragment; the same code also travels as the requestCode extra.
                        fragment.startActivityForResult(intent, 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(AppContext.context,
                            "无法处理此动作，请升级您的客户端",
                            Toast.LENGTH_LONG).show()
                    }
                }
            }
            12 -> {
                val inviteView = target as ImInviteChatView
                val attachment = payload as InviteChatAttachment
                val button = inviteView.statusText
                if (button != null) {
                    val context = inviteView.activity
                    // Nothing happens without the status view or the activity, or when the status
                    // view is already selected.
                    if (context != null && !button.isSelected) {
                        // While a voice room is showing, a short toast from string resource
                        // 2131886234 is shown instead of the check.
                        if (MyApplication.voiceRoomShowing) {
                            Toast.makeText(context, context.getString(2131886234), Toast.LENGTH_SHORT).show()
                        } else {
                            BalanceChecker.instance
                            val onResult = ImInviteChatView.GoldBalanceCallback(inviteView, attachment)
                            // The checkInviteChat result is observed on the main thread and handed
                            // to CheckResultObserver, built around a GoldBalanceCallback for this
                            // view and attachment.
                            ApiClient(null).api.checkInviteChat()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(CheckResultObserver(onResult))
                        }
                    }
                }
            }
            13 -> {
                val entity = target as ProfileEntity
                val cardView = payload as NewImChatCardView
                val params = hashMapOf<String, Any>()
                params["uid"] = entity.id
                params["r"] = "idcard"
                val intent = UrlUtils.encodeParams(params)
                UrlUtils.handleUri(cardView.context as Activity,
                    cardView.resources.getString(2131886737) + "://homepage?intent=" + intent)
            }
            14 -> {
                val activity = target as Activity
                val editText = payload as EditText
                // The confirm listener clears the EditText; no second listener is passed.
                AlertDialogHelper.show(activity, "是否清空内容?",
                    activity.resources.getString(2131886255), ChoiceDialog.DialogConfirmListener { editText.text.clear() }, null)
            }
            else -> {
                val dialog: Dialog = target as ConfirmDialog
                val callback = payload as ConfirmCallback
                // The dialog is dismissed before onConfirm runs, so the callback sees it already
                // closed.
                dialog.dismiss()
                callback.onConfirm()
            }
        }
    }
}
