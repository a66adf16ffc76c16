/*
 * Routes a click from many screens, dialogs, fragments, adapters and popups to one handler chosen
 * by kind. The target is cast to the one owner type that handler expects. Each handler reads that
 * owner's bindings and fields and validates its input, then does one of these: shows a toast,
 * starts an ApiClient request composed with RxActivityTransformer and handed to a callback, opens
 * a deep link or activity, or changes views and animations. The kind and target must be passed as
 * a matching pair, because a mismatched target fails at its cast when the click arrives.
 */
package com.alroza.milsay.ui.activity

import app.adapter.CardAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.CardItemClickListener
import com.alroza.milsay.bean.ChangePhoneRequestBody
import com.alroza.milsay.bean.ForumEntity
import com.alroza.milsay.bean.MasterMarkRequestBody
import com.alroza.milsay.bean.PaymentRequestBody
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity
import com.alroza.milsay.ui.fragment.CompanyFragment
import com.alroza.milsay.ui.fragment.LiveBarrageFragment
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.alroza.milsay.ui.fragment.PrivateChatFragment
import com.alroza.milsay.ui.widget.AppUpdateDialog
import com.alroza.milsay.ui.widget.CircleLayout.ViewPagerLayoutManager
import com.alroza.milsay.ui.widget.NewcomerBenefitsDialog
import com.umeng.analytics.MobclickAgent
import app.ui.callback.BarrageAnimatorListener
import app.ui.callback.BarrageAnimatorListener2
import app.ui.callback.BarrageColorAnimatorListener
import app.ui.callback.PrivateChatConfirmListener as ChatPopupListener
import app.network.ApiClient
import app.network.RxActivityTransformer
import com.hjq.permissions.XXPermissions as PermissionRequester
import com.hjq.permissions.PermissionUtils
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.helper.AppsFlyerHelper as DensityUtils
import app.helper.DismissCancelListener
import app.helper.DismissClickListener
import app.helper.LiveBusHelper
import app.helper.PayResultListener
import utils.PermissionResultListener
import app.helper.ToastHelper
import app.helper.UrlUtils
import app.adapter.PaymentAdapter2 as PaymentAdapter

// One click listener shared by many screens; kind selects the handler and target is its owner.
class ClickDispatchListener(@JvmField val kind: Int, @JvmField val target: Any?) : View.OnClickListener {

    /**
     * The view argument is only read by kind 15, which stores it as the selected card view; every
     * other branch works from target alone.
     */
    override fun onClick(v: View?) {
        // Each branch starts with an unchecked cast of target, so a wrong owner type throws
        // ClassCastException on the click, not when the listener is built.
        when (kind) {
            // On stage 0 the click starts a draw; on any other stage it sends the typed question
            // as a deep link.
            0 -> {
                val activity = target as DiceGameActivity
                MobclickAgent.onEvent(activity, "Astro_draw_clicked")
                // Before the request starts, the tag cloud stops auto-scrolling and ignores manual
                // scrolls and touches, so it cannot move while the result loads.
                if (activity.stage == 0) {
                    activity.binding.tagCloud.setAutoScrollMode(2)
                    activity.binding.tagCloud.setManualScroll(false)
                    activity.binding.tagCloud.setOnTouch(false)
                    activity.slowDown()
                    // A fresh ApiClient is built per click; the response goes to
                    // DiceDetailCallback with the activity as its owner.
                    ApiClient(null).api.getDiceDetail().compose(RxActivityTransformer(activity))
                        .subscribe(DiceDetailCallback(activity))
                    // The draw button and tip hide while the loader shows and spins until
                    // DiceDetailCallback handles the result.
                    activity.binding.drawButton.visibility = View.GONE
                    activity.binding.tipText.visibility = View.GONE
                    activity.binding.loadingView.visibility = View.VISIBLE
                    activity.spinAnimator.start()
                } else {
                    // The trimmed input and tagPrefix are put in a map under keys content and r,
                    // encoded by UrlUtils, and appended as the intent query value.
                    val map = HashMap<String, Any?>()
                    map["content"] = activity.binding.contentInput.text.toString().trim()
                    map["r"] = activity.tagPrefix
                    val params = UrlUtils.encodeParams(map)
                    UrlUtils.handleUri(activity, activity.getString(2131886737) + "://diceask?intent=" + params)
                }
            }
            1 -> {
                val activity = target as EvaluateActivity
                MobclickAgent.onEvent(activity, "Praise_submit_clicked")
                // The market is opened and the app_mark event posted before finish, so both happen
                // while the activity still exists.
                UrlUtils.openAppMarket(activity)
                // The same string is used as both key and value of the posted event.
                LiveBusHelper.postString("app_mark", "app_mark")
                activity.finish()
            }
            2 -> {
                // The verification code is read from titleInput and the phone number from
                // contentInput.
                val activity = target as ExchangeByPhoneActivity
                val code = activity.binding.titleInput.text.toString().trim()
                val phone = activity.binding.contentInput.text.toString().trim()
                // The phone is checked before the code, so with both fields empty only the phone
                // prompt is shown.
                if (TextUtils.isEmpty(phone)) {
                    activity.showToast("请输入手机号")
                } else if (TextUtils.isEmpty(code)) {
                    activity.showToast("请输入验证码")
                } else {
                    // The request carries countryCode, phone, code and the ticket as a string; the
                    // callback also gets the phone, so it can use the number that was sent.
                    val body = ChangePhoneRequestBody(activity.countryCode, phone, code, activity.ticket.toString())
                    ApiClient(null).api.changePhone(body).compose(RxActivityTransformer(activity))
                        .subscribe(ExchangeByPhoneCallback(activity, phone))
                }
            }
            3 -> {
                val activity = target as FeedbackActivity
                val content = activity.binding.titleInput.text.toString().trim()
                // A blank entry, even one of only spaces, trims to length 0 and is rejected with a
                // toast.
                if (content.length == 0) {
                    activity.showToast("反馈内容不能为空")
                } else {
                    // Feedback typed here is always sent with type "text".
                    activity.submitFeedback("text", content)
                }
            }
            4 -> {
                val activity = target as GuideLoginActivity
                // Opens a fixed document page in WebBrowserActivity, with the URL passed as the
                // url extra.
                val intent = Intent(activity, WebBrowserActivity::class.java)
                intent.putExtra("url", "https://m.app.example/document/preview/93yzdx25")
                // SINGLE_TOP reuses a WebBrowserActivity already on top, and NO_USER_ACTION
                // suppresses the user-leave callback on the current screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                // forceClose is passed as true for WebBrowserActivity to read.
                intent.putExtra("forceClose", true)
                activity.startActivity(intent)
            }
            5 -> {
                val activity = target as LiveRoomActivity
                // Switches the pager to page 1.
                activity.binding.pager.setCurrentItem(1)
            }
            6 -> {
                val activity = target as MasterServiceEvaluationActivity
                // The soft keyboard is hidden with flag 2 (HIDE_NOT_ALWAYS) only while the
                // activity is not finishing and some view has focus.
                if (!activity.isFinishing) {
                    val currentFocus = activity.currentFocus
                    if (currentFocus != null) {
                        (activity.getSystemService("input_method") as InputMethodManager)
                            .hideSoftInputFromWindow(currentFocus.applicationWindowToken, 2)
                    }
                }
                val text = activity.binding.inputText.text.toString().trim()
                // Both efficiencyRating and attitudeRating must be above zero. Ratings come first,
                // so with a rating of 0 and empty text the user only sees the rating toast;
                // serviceRating is not checked here.
                if (!(activity.efficiencyRating <= 0.0f) && !(activity.attitudeRating <= 0.0f)) {
                    if (text.length == 0) {
                        ToastHelper(activity, "你还没有填写评价哦").show()
                    } else {
                        MobclickAgent.onEvent(activity, "1_chat_appraise_submit")
                        val body = MasterMarkRequestBody(
                            activity.serviceRating, activity.attitudeRating, activity.efficiencyRating,
                            activity.selectedKeywordIds, text
                        )
                        // The body is built before orderId is read; with a null orderId nothing is
                        // sent and no message is shown, although the analytics event has already
                        // fired.
                        val orderId = activity.orderId
                        if (orderId != null) {
                            ApiClient(null).api.submitMasterMark(orderId, body).compose(RxActivityTransformer(activity))
                                .subscribe(MasterServiceCancelCallback(activity))
                        }
                    }
                } else {
                    ToastHelper(activity, "你还没有打分哦").show()
                }
            }
            7 -> {
                val dialog = target as RechargeChatDialog
                // The amount is the trimmed text of amountInput, parsed as a decimal integer for
                // the range checks.
                val amount = dialog.binding.amountInput.text.toString().trim()
                if (TextUtils.isEmpty(amount)) {
                    dialog.showToast(dialog.getString(2131886708))
                } else if (Integer.parseInt(amount) == 0) {
                    dialog.showToast("充值金额不能为0")
                } else if (Integer.parseInt(amount) >= 9999) {
                    dialog.showToast("充值金额不能超过9999")
                } else if (dialog.sourceTag.contains("微信") && !UrlUtils.isWeChatInstalled(dialog)) {
                    dialog.showToast("请先安装微信")
                } else if (dialog.sourceTag.contains("支付宝") && !UrlUtils.isAlipayInstalled(dialog)) {
                    dialog.showToast("请先安装支付宝")
                } else {
                    // The amount is sent as the original trimmed string, together with retryCount.
                    val body = PaymentRequestBody(amount, dialog.retryCount, "no_money")
                    ApiClient(null).api.createPayment(body).compose(RxActivityTransformer(dialog))
                        .subscribe(RechargeChatCallback(dialog))
                }
                // This event is logged after every confirm click, including ones rejected by the
                // checks above.
                MobclickAgent.onEvent(dialog, "1_order_recharge_confirmed")
            }
            8 -> {
                val dialog = target as RenewRechargeDialog
                // The same WeChat and Alipay installed checks as kind 7 run before any price is
                // worked out.
                if (dialog.label.contains("微信") && !UrlUtils.isWeChatInstalled(dialog)) {
                    dialog.showToast("请先安装微信")
                } else if (dialog.label.contains("支付宝") && !UrlUtils.isAlipayInstalled(dialog)) {
                    dialog.showToast("请先安装支付宝")
                } else {
                    MobclickAgent.onEvent(dialog, "1_renew_confirmed")
                    // The total is price times a tab multiplier: tab 0 uses 5, tab 1 uses 10 and
                    // any other tab uses 20. Each tab also logs its own event; with price 3 on tab
                    // 1 the total is 30.0.
                    val ten: Double = try {
                        when (dialog.selectedTab) {
                            0 -> {
                                val price = (5 * dialog.price).toDouble()
                                MobclickAgent.onEvent(dialog, "1_order_warm_five")
                                price
                            }
                            1 -> {
                                val price = (10 * dialog.price).toDouble()
                                MobclickAgent.onEvent(dialog, "1_order_warm_ten")
                                price
                            }
                            else -> {
                                val price = (20 * dialog.price).toDouble()
                                MobclickAgent.onEvent(dialog, "1_order_warm_tweleve")
                                price
                            }
                        }
                    } catch (e: Exception) {
                        (dialog.price * 10).toDouble()
                    }
                    // The amount is sent as the Double's string form, for example "30.0", together
                    // with pendingCount.
                    val body = PaymentRequestBody(ten.toString(), dialog.pendingCount, "no_money")
                    ApiClient(null).api.createPayment(body).compose(RxActivityTransformer(dialog))
                        .subscribe(RenewRechargeCallback(dialog))
                }
            }
            9 -> {
                val activity = target as ReportActivity
                activity.finish()
            }
            10 -> {
                val activity = target as SplashActivity
                MobclickAgent.onEvent(activity, "1_slash_skip")
                // Any queued message with code 2 is removed from the activity's handler before
                // navigating, so the skip moves on at once; a null handler is skipped.
                val handler = activity.handler
                if (handler != null) {
                    handler.removeMessages(2)
                }
                activity.navigateToNext()
            }
            11 -> {
                val activity = target as TarotAskActivity
                MobclickAgent.onEvent(activity, "Tarot_help_clicked")
                // The new ForumEntity is stored on the activity before the config request is sent.
                val forumEntity = ForumEntity()
                activity.forumEntity = forumEntity
                forumEntity.setR(activity.sourceTag)
                forumEntity.setIs_anonymous(activity.isAnonymous)
                forumEntity.setType(2)
                forumEntity.setContent(activity.content)
                // tarotDisabuse must be non-null here; the !! throws otherwise.
                forumEntity.setImages(activity.tarotDisabuse!!.images)
                // The ask config is fetched with key "taluo", and its result is handled by
                // TarotAskCallback.
                ApiClient(null).api.fetchAskConfig("taluo").compose(RxActivityTransformer(activity))
                    .subscribe(TarotAskCallback(activity))
            }
            12 -> {
                val activity = target as TarotDisabuseActivity
                // Opens the rule dialog through the same resource-based scheme used by the dice
                // deep link.
                UrlUtils.handleUri(activity, activity.getString(2131886737) + "://astroruledialog")
            }
            13 -> {
                val activity = target as WalletActivity
                val paymentList = activity.paymentList
                // Without a payment list the click does nothing; with one, a dialog is built only
                // if the activity is not finishing.
                if (paymentList != null) {
                    val callback = WalletPayCallback(activity)
                    if (!activity.isFinishing) {
                        // The dialog uses a theme and a layout given by resource ids; the close
                        // icon and the list are looked up in that layout.
                        val dialog = Dialog(activity, 2131952880)
                        val view = LayoutInflater.from(activity).inflate(2131492970, null)
                        dialog.setContentView(view)
                        val window = dialog.window!!
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the
                        // width and is as tall as its content.
                        window.setLayout(-1, -2)
                        dialog.setCancelable(true)
                        val closeView = view.findViewById<ImageView>(2131296810)
                        val recyclerView = view.findViewById<RecyclerView>(2131296924)
                        recyclerView.layoutManager = LinearLayoutManager(activity)
                        val paymentAdapter = PaymentAdapter(activity, paymentList)
                        recyclerView.adapter = paymentAdapter
                        // The adapter's listener gets both the WalletPayCallback and the dialog,
                        // so a chosen payment can reach the wallet and the dialog together.
                        paymentAdapter.listener = PayResultListener(callback, dialog)
                        // The close icon is wired through DismissClickListener with the dialog and
                        // 0.
                        closeView.setOnClickListener(DismissClickListener(dialog, 0))
                        dialog.show()
                    }
                }
            }
            14 -> {
                val activity = target as LiveGiftBottomActivity
                val text = activity.binding.countInput.text
                // The count is applied only when the trimmed text is non-empty; "12" gives
                // updateGiftCount(12).
                if (!TextUtils.isEmpty(text.trim().toString())) {
                    val count = activity.binding.countInput.text
                    activity.updateGiftCount(Integer.parseInt(count.trim().toString()))
                }
            }
            15 -> {
                val holder = target as CardAdapter.CardViewHolder
                // Nothing happens until the adapter has an item click listener; that listener is
                // assumed to be a CardItemClickListener whose activity is a TarotDisabuseActivity.
                val listener = holder.adapter.onItemClickListener
                if (listener != null) {
                    val layoutPosition = holder.layoutPosition
                    val activity = (listener as CardItemClickListener).activity as TarotDisabuseActivity
                    // A tap is accepted only while canSelect holds and selectedCount is at most 2.
                    if (activity.canSelect && activity.selectedCount <= 2) {
                        activity.selectedView = v
                        activity.selectedPosition = layoutPosition
                        val cardAdapter = activity.cardAdapter
                        // The adapter's selectedPosition is set and the whole list redrawn, so the
                        // old highlight clears and the new one shows.
                        cardAdapter.selectedPosition = layoutPosition
                        cardAdapter.notifyDataSetChanged()
                        val recyclerView = activity.binding.cardRecyclerView
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is ViewPagerLayoutManager) {
                            // Scroll so the tapped card lands in the centre
                            val offset = layoutPosition *
                                (if (!layoutManager.shouldReverseLayout) layoutManager.interval else -layoutManager.interval) -
                                layoutManager.offset
                            // The scroll distance is the index times the signed interval, minus
                            // the current offset, times the distance ratio. For example, position
                            // 3 with interval 100, offset 150 and ratio 1 gives 300 - 150 = 150
                            // px.
                            val distance = (layoutManager.getDistanceRatio() * offset).toInt()
                            // Orientation 1 scrolls along y; any other value scrolls along x.
                            if (layoutManager.orientation == 1) {
                                recyclerView.smoothScrollBy(0, distance)
                            } else {
                                recyclerView.smoothScrollBy(distance, 0)
                            }
                        }
                        // canSelect is checked again before the confirm view is shown.
                        if (activity.canSelect) {
                            activity.binding.confirmView.visibility = View.VISIBLE
                        }
                    }
                }
            }
            16 -> {
                val fragment = target as CompanyFragment
                // Hides the discount layout; it stays hidden until other code shows it.
                fragment.binding.discountLayout.visibility = View.GONE
            }
            17 -> {
                val fragment = target as LiveBarrageFragment
                // visible2 is flipped first, so the branch below runs for the state the barrage is
                // entering.
                fragment.visible2 = !fragment.visible2
                if (fragment.visible2) {
                    // When showing, the danmaku view is prepared with the fragment's parser and
                    // context; when hiding, it is stopped. Both calls are skipped if danmakuView
                    // is null.
                    fragment.binding.danmakuView?.prepare(fragment.danmakuParser, fragment.danmakuContext)
                    val slideLayout = fragment.binding.slideLayout
                    // The slide layout animates from its current translationX back to 0, so a
                    // click during a running animation continues from where it stands.
                    val animator = ObjectAnimator.ofFloat(slideLayout, "translationX", slideLayout.translationX, 0.0f)
                    val fadeLayout = fragment.binding.fadeLayout
                    ObjectAnimator.ofFloat(fadeLayout, "alpha", fadeLayout.alpha, 1.0f)
                    // Two resource colours are blended through ArgbEvaluator, so channels blend
                    // separately, not as one integer; BarrageColorAnimatorListener receives each
                    // step.
                    val colorAnimator = ValueAnimator.ofInt(
                        fragment.resources.getColor(2131100685),
                        fragment.resources.getColor(2131099792)
                    )
                    colorAnimator.setEvaluator(ArgbEvaluator())
                    colorAnimator.addUpdateListener(BarrageColorAnimatorListener(fragment))
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(animator, colorAnimator)
                    // The slide and colour animations run together for 150 ms and slow down
                    // towards the end.
                    animatorSet.interpolator = DecelerateInterpolator()
                    animatorSet.duration = 150L
                    animatorSet.start()
                    animatorSet.addListener(BarrageAnimatorListener2(fragment))
                } else {
                    fragment.binding.danmakuView?.stop()
                    val slideLayout = fragment.binding.slideLayout
                    // When hiding, the layout slides left by barrageWidth minus 20 dp, leaving a
                    // 20 dp strip visible. For example, with a width of 600 px and 20 dp equal to
                    // 60 px, the target is -540.
                    val animator = ObjectAnimator.ofFloat(
                        slideLayout, "translationX", slideLayout.translationX,
                        -(fragment.barrageWidth.toFloat() - DensityUtils.dpToPx(20.0f))
                    )
                    val fadeLayout = fragment.binding.fadeLayout
                    ObjectAnimator.ofFloat(fadeLayout, "alpha", fadeLayout.alpha, 0.0f)
                    val colorAnimator = ValueAnimator.ofInt(
                        fragment.resources.getColor(2131099792),
                        fragment.resources.getColor(2131099751)
                    )
                    colorAnimator.setEvaluator(ArgbEvaluator())
                    colorAnimator.addUpdateListener(BarrageColorAnimatorListener(fragment))
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(animator, colorAnimator)
                    animatorSet.interpolator = DecelerateInterpolator()
                    animatorSet.duration = 150L
                    animatorSet.start()
                    animatorSet.addListener(BarrageAnimatorListener(fragment))
                }
            }
            18 -> {
                val popupWindow = target as PopupWindow
                // Closes the popup that owns this listener.
                popupWindow.dismiss()
            }
            // Hides the tip view of the fragment held by the poll timer.
            19 -> {
                (target as LiveChannelFragment.LiveChannelPollTimer).channelFragment.tipView.visibility = View.GONE
            }
            20 -> {
                val fragment = target as PrivateChatFragment
                // The flag is stored per user, keyed by the uid plus _show_chat_poup, and defaults
                // to true. While it holds, the popup is shown; once it is false, the click goes
                // straight to toggleEditMode.
                if (PreferenceStore.getInstance().getBoolean(UserPrefs.getUid2() + "_show_chat_poup", true)) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val listener = ChatPopupListener(fragment)
                        // The popup is built only if the fragment is attached to an activity that
                        // is not finishing.
                        if (!activity.isFinishing) {
                            val view = View.inflate(activity, 2131493151, null)
                            // The popup spans the full width, wraps its content height and is
                            // placed at the bottom.
                            val popupWindow = PopupWindow(view, -1, -2)
                            // The popup is not focusable, so the fragment underneath keeps input
                            // focus.
                            popupWindow.isFocusable = false
                            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
                            val popupChat = view.findViewById<TextView>(2131297659)
                            popupWindow.setOnDismissListener(DismissCancelListener(listener))
                            // The popup's button closes it and confirms through the same
                            // ChatPopupListener used on dismiss.
                            popupChat.setOnClickListener { popupWindow.dismiss(); listener.onConfirm() }
                        }
                    }
                } else {
                    fragment.toggleEditMode()
                }
            }
            21 -> {
                val dialog = target as AppUpdateDialog
                val activity = dialog.activity
                if (activity != null) {
                    // POST_NOTIFICATIONS is added only if the requester's list lacks it, so a
                    // repeated click does not add it twice; the outcome goes to the dialog's
                    // NotificationPermissionCallback.
                    val permissionRequester = PermissionRequester(activity)
                    val callback = AppUpdateDialog.NotificationPermissionCallback(dialog)
                    val permissions = permissionRequester.permissions
                    if (!PermissionUtils.containsPermission(permissions, "android.permission.POST_NOTIFICATIONS")) {
                        permissions.add("android.permission.POST_NOTIFICATIONS")
                    }
                    permissionRequester.request(PermissionResultListener(callback))
                }
            }
            22 -> {
                val dialog = target as NewcomerBenefitsDialog
                // The dialog is dismissed before the event is logged, and the event uses the
                // dialog's context.
                dialog.dismiss()
                MobclickAgent.onEvent(dialog.context, "Free_question_clicked")
                dialog.activity
            }
            else -> {
                // The program builds only the kinds above; the material text-field kind was left out.
            }
        }
    }
}
