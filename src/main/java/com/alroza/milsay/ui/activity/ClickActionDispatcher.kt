/*
 * Runs one of 25 click behaviours, chosen by the integer action given at construction, against
 * target cast to the screen, dialog, client or popup window that behaviour needs. Each branch
 * casts target with as, so pairing an action with a target of another type throws a
 * ClassCastException at click time. Most branches finish or dismiss the target, start another
 * activity, or check input before handing off to a network call whose result goes to a separate
 * observer. Actions outside 0 to 24 fall into the empty else branch.
 */
package com.alroza.milsay.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.alroza.milsay.R
import com.alroza.milsay.bean.NicknameRequestBody
import com.alroza.milsay.bean.date.SolarDate
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.fragment.NewsFragment
import com.alroza.milsay.ui.fragment.PrivateChatFragment
import com.alroza.milsay.ui.widget.LiveInviteDialog
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import app.adapter.LiveChannelRtmClient
import datepicker.BirthDatePickerDialog
import app.helper.AccountLogoutHelper
import app.helper.ConfirmClickListener
import app.helper.DismissClickListener as DialogCloseListener
import app.helper.DismissClickListener
import app.helper.ToastHelper
import app.helper.UrlUtils
import kotlin.jvm.internal.Ref
import app.callback.TagRouter
import app.network.ApiClient
import app.network.AppConfig
import app.network.RxActivityTransformer
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker
import app.net.callback.UserPrefs

/**
 * action picks the branch in onClick and target is the object that branch casts and acts on; both
 * are fixed when the listener is built.
 */
class ClickActionDispatcher(
    private val action: Int, private val target: Any
) : View.OnClickListener {

    /**
     * The clicked view v is never read; the outcome depends only on action and target.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = target as AdolescentModeActivity
                activity.navigateTo(SetPasswordActivity::class.java)
            }

            1 -> {
                val activity = target as ClearRecordActivity
                val binding = activity.binding
                // The confirmation dialog is built only while clearButton is selected; with it
                // unselected the click does nothing.
                if (binding.clearButton.isSelected) {
                    // Each record kind adds its label plus an HTML line break when its key is in
                    // pendingIds, so pendingIds holding "ask" and "chat" yields two labelled
                    // lines.
                    val msgAsk = if (activity.pendingIds.contains("ask")) {
                        activity.getResources().getString(R.string.question_records) + "<br>"
                    } else ""
                    val msgChat = if (activity.pendingIds.contains("chat")) {
                        activity.getResources().getString(R.string.chat_records) + "<br>"
                    } else ""
                    val msgDivination = if (activity.pendingIds.contains("divination")) {
                        activity.getResources().getString(R.string.type_records) + "<br>"
                    } else ""
                    // msgType replaces msgDivination: when pendingIds contains the empty-string
                    // key the words_records label is used instead of the divination label, so at
                    // most one of the two appears.
                    val msgType = if (activity.pendingIds.contains("")) {
                        activity.getResources().getString(R.string.words_records) + "<br>"
                    } else msgDivination

                    val jointStr = msgAsk + msgChat + msgType

                    // message is HTML, a fixed warning followed by the joined labels in a red font
                    // tag; concatenating the SpannableString only adds its text, and Html.fromHtml
                    // renders the markup below.
                    val message =
                        "您将不可逆的删除以下记录,请再次确认<br><font color='red'>" + SpannableString(
                            jointStr
                        ) + "</font>"

                    // The records are not deleted here; only ClearRecordConfirmListener, reached
                    // through ConfirmClickListener on the ok button, acts on the confirmation,
                    // while cancel and close just dismiss.
                    val listener = ClearRecordConfirmListener(activity)
                    val dialog = Dialog(activity, R.style.dialog)
                    val inflate = LayoutInflater.from(activity).inflate(
                        R.layout.custom_dialog, null
                    )
                    dialog.setContentView(inflate)
                    val window = dialog.window!!
                    // The dialog window spans the full width and sizes its height to the content.
                    window.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    val cancel = inflate.findViewById<TextView>(R.id.btn_cancel)
                    val ok = inflate.findViewById<TextView>(R.id.btn_ok)
                    val close = inflate.findViewById<ImageView>(R.id.iv_close)
                    val messageView = inflate.findViewById<TextView>(R.id.dialog_message)
                    messageView.text = Html.fromHtml(message)
                    // Cancel and the close icon share DismissClickListener with mode 1 (one
                    // through its import alias); ok gets ConfirmClickListener with mode 0 and the
                    // listener.
                    cancel.setOnClickListener(DismissClickListener(dialog, 1))
                    close.setOnClickListener(DialogCloseListener(dialog, 1))
                    ok.setOnClickListener(ConfirmClickListener(dialog, listener, 0))
                    dialog.show()
                }
            }

            2 -> {
                val activity = target as DiceGameActivity
                // The URI scheme comes from the symbol string resource, so the rules dialog opens
                // through the app's own routing in UrlUtils.handleUri.
                val uri = activity.getString(R.string.symbol) + "://astroruledialog"
                UrlUtils.handleUri(activity, uri)
            }

            3 -> {
                val activity = target as ExchangeByPhoneActivity
                activity.finish()
            }

            4 -> {
                val activity = target as GuideLoginActivity
                val binding = activity.binding
                // Toggles the agree icon and copies its new state onto agreeLayout so both always
                // show the same selection.
                binding.agreeIcon.setSelected(!binding.agreeIcon.isSelected())
                binding.agreeLayout.setSelected(binding.agreeIcon.isSelected())
            }

            5 -> {
                val activity = target as LoginActivity
                val url = "https://agreement.example/document/preview/93yzdx25"
                // Opens the agreement page in WebBrowserActivity, passing the address under "url"
                // and forceClose as true.
                val intent = Intent()
                intent.setClass(activity, WebBrowserActivity::class.java)
                intent.putExtra("url", url)
                // SINGLE_TOP reuses a WebBrowserActivity already on top of the stack, and
                // NO_USER_ACTION keeps onUserLeaveHint from firing on the login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                intent.putExtra("forceClose", true)
                activity.startActivity(intent)
            }

            6 -> {
                val activity = target as LogoutActivity
                // Local preferences are cleared before anything else, then the guide login screen
                // starts in a new task with the old back stack cleared, and only then are the
                // logout helper and the environment reset run.
                UserPrefs.clear()
                val intent = Intent()
                intent.setClass(activity, GuideLoginActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                AccountLogoutHelper.logout(activity)
                AppConfig.EnvironmentConfig.reset()
            }


            7 -> {
                val activity = target as PerfectUserInfoActivity
                // Checks run in order and stop at the first failure: empty trimmed nickname,
                // gender still -1, empty age-range label while type is 0; only then is the
                // nickname compared with the stored one.
                val nickname = activity.binding.nicknameInput.text.toString().trim()
                if (TextUtils.isEmpty(nickname)) {
                    ToastHelper(activity, "请填写昵称").show()
                } else if (activity.person.gender == -1) {
                    ToastHelper(activity, "请选择性别").show()
                } else if (activity.binding.saveText.text.toString().trim()
                        .length == 0 && activity.type == 0
                ) {
                    ToastHelper(activity, "请选择年龄段").show()
                } else if (activity.nickname == nickname) {
                    // An unchanged nickname skips the update request and goes straight to
                    // uploadPhoto.
                    activity.uploadPhoto()
                } else {
                    // The nickname is set locally before the request. PerfectUserInfoObserver handles
                    // the result.
                    activity.person.nickName = nickname
                    // The request runs through RxActivityTransformer bound to this activity before
                    // PerfectUserInfoObserver subscribes.
                    ApiClient(null)
                        .api
                        .updateNickname(NicknameRequestBody(activity.person.getNickName()))
                        .compose(
                            RxActivityTransformer(
                                activity
                            )
                        )
                        .subscribe(PerfectUserInfoObserver(activity))
                }
            }

            8 -> {
                val dialog = target as RenewRechargeDialog
                dialog.selectTab(0)
            }

            9 -> {
                val activity = target as RenewReminderDialog
                activity.finish()
            }

            10 -> {
                val activity = target as SearchMsgActivity
                activity.handleBack()
            }

            11 -> {
                val activity = target as StartTracelessActivity
                // resultType is set to 0 before finish so the value is in place when the activity
                // closes; action 13 sets 1 on its own path.
                activity.resultType = 0
                activity.finish()
            }

            12 -> {
                val activity = target as TarotDisabuseActivity
                // cardIndex 0 drives the draw flow on this screen; any other index hands off to
                // the tarotask route with the activity's reference.
                if (activity.cardIndex == 0) {
                    // The button label works as a two-state switch: while it reads
                    // start_a_reading, a click reveals the input and relabels it request_start;
                    // the next click validates the question and draws.
                    if (activity.getString(R.string.start_a_reading) == activity.binding.actionButton.text.toString()) {
                        MobclickAgent.onEvent(activity, "Tarot_start_clicked")
                        activity.binding.resultLayout.visibility = View.GONE
                        activity.binding.inputLayout.visibility = View.VISIBLE
                        activity.binding.actionButton.text =
                            activity.getString(R.string.request_start)
                    } else {
                        activity.content = activity.binding.questionInput.text.toString().trim()
                        // The trimmed question must be non-empty and at least 5 characters: "abcd"
                        // is rejected, "abcde" goes through.
                        if (TextUtils.isEmpty(activity.content)) {
                            ToastHelper(
                                activity,
                                activity.getString(R.string.please_enter_the_content)
                            ).show()
                        } else if (activity.content.length < 5) {
                            ToastHelper(
                                activity,
                                activity.getString(R.string.content_cannot_less_than_5)
                            ).show()
                        } else {
                            MobclickAgent.onEvent(activity, "Tarot_draw_clicked")
                            activity.binding.drawButton.visibility = View.GONE
                            activity.binding.inputLayout.visibility = View.GONE
                            activity.binding.resultLayout.visibility = View.VISIBLE
                            activity.binding.tipText.visibility = View.GONE
                            activity.binding.backgroundView.visibility = View.GONE
                            activity.binding.statusText.visibility = View.VISIBLE
                            activity.binding.statusText.text =
                                activity.getString(R.string.getting_cards)
                            // The shuffle animation and the card request start together;
                            // onShuffleEnd fires after one animation duration on the Handler of
                            // the clicking thread, while the cards arrive separately in
                            // TarotDisabuseCallback.
                            activity.binding.shuffleAnimation.playAnimation()
                            Handler().postDelayed(
                                { activity.onShuffleEnd() },
                                activity.binding.shuffleAnimation.duration.toLong()
                            )
                            ApiClient(null).api.getTarotCards()
                                .compose(RxActivityTransformer(activity))
                                .subscribe(TarotDisabuseCallback(activity))
                        }
                    }
                } else {
                    // The reference goes under key "r", is encoded by UrlUtils.encodeParams and
                    // passed as the intent query parameter.
                    val map: HashMap<String, Any> = HashMap()
                    map["r"] = activity.reference
                    val param = UrlUtils.encodeParams(map)
                    val uri =
                        activity.getString(R.string.symbol) + "://tarotask?intent=" + param
                    UrlUtils.handleUri(activity, uri)
                }
            }

            13 -> {
                val activity = target as TracelessExplainActivity
                // On the first visit StartTracelessActivity is launched through resultLauncher for
                // a result; otherwise resultType becomes 1 and the screen closes.
                if (activity.isFirst) {
                    val intent = Intent()
                    intent.setClass(activity, StartTracelessActivity::class.java)
                    activity.resultLauncher.launch(intent)
                } else {
                    activity.resultType = 1
                    activity.finish()
                }
            }

            14 -> {
                val activity = target as WalletActivity
                activity.finish()
            }

            15 -> {
                val activity = target as LiveGiftBottomActivity
                activity.finish()
            }

            16 -> {
                val client = target as LiveChannelRtmClient
                // The client's dialog must be set before this action can be clicked.
                client.dialog!!.dismiss()
            }

            17 -> {
                val window = target as PopupWindow
                window.dismiss()
            }

            18 -> {
                val gardenFragment = target as NewGardenFragment
                // Only records the analytics event; no navigation happens here.
                MobclickAgent.onEvent(gardenFragment.activity, "Main_welfare_clicked")
            }

            19 -> {
                val newsFragment = target as NewsFragment
                val activity = newsFragment.activity
                var isGranted: Boolean? = null
                if (activity != null) {
                    isGranted = PermissionChecker.isGranted(
                        activity, ArrayHelper.asArrayList(Manifest.permission.POST_NOTIFICATIONS)
                    )
                }
                // Without the notification permission a PermissionsDialog is shown first and its
                // callback makes the request; with it already granted,
                // requestNotificationPermission runs directly.
                if (!isGranted!!) {
                    val callback = { newsFragment.requestNotificationPermission() }
                    val dialog = PermissionsDialog("notification", "需要通知权限，用于接收app通知", callback)
                    dialog.show(newsFragment.childFragmentManager, "")
                } else {
                    newsFragment.requestNotificationPermission()
                }
            }

            20 -> {
                val fragment = target as PrivateChatFragment
                // selectionStates is indexed like recentContacts, so each position marked true
                // deletes the contact at the same index through MsgService.
                val checkMap = if (fragment.recentContactAdapter != null) fragment.recentContactAdapter!!.selectionStates else null
                val contactsRef = Ref.ObjectRef<ArrayList<RecentContact>?>()
                val contacts = if (fragment.recentContactAdapter != null) fragment.recentContactAdapter!!.recentContacts else null
                contactsRef.element = contacts
                if (contacts != null) {
                    for (i in contacts.indices) {
                        if (checkMap!![i] == true) {
                            val recentContact = contacts[i]
                            NIMClient.getService(MsgService::class.java)
                                .deleteRecentContact(recentContact)
                        }
                    }
                    // After the deletions the list refresh is scheduled and edit mode is toggled
                    // 200 ms later on the main looper; with no adapter or contact list none of
                    // this runs.
                    fragment.scheduleRefresh()
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed(
                        { fragment.toggleEditMode() }, 200
                    )
                }
            }

            21 -> {
                val dialog = target as LiveInviteDialog
                dialog.dismiss()
            }

            22 -> {
                val dialog = target as PermissionsDialog
                // The dialog is dismissed before the optional onCancel callback runs, so the
                // callback sees it already closed.
                dialog.dismiss()
                if (dialog.onCancel != null) {
                    dialog.onCancel!!.invoke()
                }
            }

            23 -> {
                val dialog = target as BirthDatePickerDialog
                // With no listener the whole branch is skipped and the dialog stays open.
                if (dialog.listener != null) {
                    // isLunar is stored as 1 for a lunar pick and 0 for a solar one.
                    val lunar = if (!dialog.isSolar) 1 else 0
                    val birthData = dialog.birthData
                    birthData.setIsLunar(lunar)
                    birthData.day = dialog.dayWheel.currentDay
                    // With hasDefault the year is stored as 0 and the month comes straight from
                    // the wheel; otherwise the real year is kept and a lunar month is resolved by
                    // getLunarMonth for the selected year.
                    if (dialog.hasDefault) {
                        birthData.year = 0
                        birthData.month = dialog.monthWheel.currentMonth
                    } else {
                        birthData.year = dialog.yearWheel.currentYear
                        if (dialog.isSolar) {
                            birthData.month = dialog.monthWheel.currentMonth
                        } else {
                            birthData.month =
                                dialog.monthWheel.getLunarMonth(dialog.yearWheel.currentYear)
                        }
                    }
                    // The listener must be a TagRouter whose target is a PerfectUserInfoActivity,
                    // or this cast throws.
                    val activity = (dialog.listener as TagRouter).target as PerfectUserInfoActivity
                    val solarDate = birthData.solarBirthday
                    // A solar birthday later than today is rejected with a toast and nothing is
                    // saved; a null solar date passes the check, and the dialog is dismissed in
                    // both cases.
                    if (solarDate != null && solarDate.afterThan(SolarDate.today())) {
                        ToastHelper(activity, "日期不能大于今天哦").show()
                    } else {
                        // Saving the birth data also refreshes the age label from its year and
                        // re-evaluates the confirm state.
                        activity.person.setBirthData(birthData)
                        activity.binding.saveText.text =
                            UrlUtils.generationLabel(birthData.getYear())
                        activity.updateConfirmState()
                    }
                    dialog.dialog.dismiss()
                }
            }

            24 -> {
                val context = target as RxAppCompatActivity
                // 发送退出广播并关闭当前页面
                val intent = Intent()
                intent.action = "com.topapp.exit"
                // Both steps are skipped once the activity is finishing, so a repeated click after
                // finish() sends no second broadcast.
                if (!context.isFinishing) {
                    context.sendBroadcast(intent)
                    context.finish()
                }
            }

            else -> {
                // The program builds only the actions above; the material text-field action was left out.
            }
        }
    }
}
