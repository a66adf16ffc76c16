/*
 * Handles clicks for many screens with one listener class. The constructor's case index picks a
 * branch, and that branch casts switchTarget to the activity, dialog, adapter or fragment it
 * expects, then acts on it. Most branches close a screen, log an analytics event, open an app URI
 * or update views. A few do more: building and showing a birth-date picker, validating and
 * submitting a report, and switching the server environment after rapid repeated taps. Index and
 * target must be paired correctly when the listener is made, because a mismatch only fails when
 * the view is clicked.
 */
package com.alroza.milsay.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.alroza.milsay.R
import com.alroza.milsay.bean.BirthData
import com.alroza.milsay.bean.ReportRequestBody
import com.alroza.milsay.bean.date.LunarDate
import com.alroza.milsay.bean.date.SolarDate
import com.alroza.milsay.ui.activity.liveGift.View.LiveGiftBottomActivity
import com.alroza.milsay.ui.fragment.ChatFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.fragment.PrivateChatFragment
import com.alroza.milsay.ui.fragment.SystemNewsFragment
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.alroza.milsay.ui.widget.RationalConsumerDialog
import com.alroza.milsay.ui.widget.datePicker.DateWheelView
import com.umeng.analytics.MobclickAgent

import datepicker.BirthDatePickerDialog
import datepicker.BirthTypeCheckListener
import datepicker.WheelScrollListener2 as MonthChangedListener
import datepicker.WheelScrollListener as YearChangedListener
import app.callback.TagRouter
import io.reactivex.rxjava3.schedulers.Schedulers
import app.helper.AccountLogoutHelper
import app.helper.ActivityTracker
import app.helper.AppsFlyerHelper as DensityUtil
import app.helper.DialogHelper
import app.helper.ToastHelper
import app.helper.UrlUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.net.callback.PreferenceStore
import app.network.ApiClient
import app.network.AppConfig
import androidx.core.content.ContextCompat
import app.adapter.QuestionAdapter

import java.util.Calendar

/**
 * caseIndex values 0 to 22 each have their own branch, and any other value, negatives included,
 * falls to the RationalConsumerDialog branch; switchTarget is cast unchecked, so a wrong type
 * throws ClassCastException on click.
 */
class MultiClickListener(
    private val caseIndex: Int,
    private val switchTarget: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                (switchTarget as AdolescentModeActivity).finish()
            }
            1 -> {
                (switchTarget as ClearRecordActivity).finish()
            }
            2 -> {
                val activity: EvaluateActivity = switchTarget as EvaluateActivity
                // The cancel event is logged before finish so it is recorded against the
                // still-live activity.
                MobclickAgent.onEvent(activity, "Praise_cancel_clicked")
                activity.finish()
            }
            3 -> {
                (switchTarget as FeedbackActivity).finish()
            }
            4 -> {
                (switchTarget as ForumPreviewActivity).finish()
            }
            5 -> {
                (switchTarget as InitWebViewActivity).finish()
            }
            6 -> {
                // The title text view is hidden directly and through hideTitle, then the cover is
                // reloaded for the activity's current sourceTag.
                val activity = switchTarget as LiveRoomActivity
                activity.binding.titleText.visibility = View.GONE
                activity.hideTitle()
                activity.loadCover(activity.sourceTag)
            }
            7 -> {
                val activity = switchTarget as LoginActivity
                // The extras and flags open WebBrowserActivity in single-top mode with forceClose
                // set, and the page address is passed as the url extra.
                val intent = Intent().apply {
                    setClass(activity, WebBrowserActivity::class.java)
                    putExtra("url", "https://m.app.example/document/preview/oe7zea2a")
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    putExtra("forceClose", true)
                }
                activity.startActivity(intent)
            }
            8 -> {
                (switchTarget as LogoutActivity).finish()
            }
            9 -> {
                val activity = switchTarget as MainActivity
                // Clearing isShowAsk persists the dismissal, and the bar is hidden at once before
                // the quick-ask URI is opened.
                PreferenceStore.getInstance().putBoolean("isShowAsk", false)
                activity.binding.askBar.root.visibility = View.GONE
                MobclickAgent.onEvent(activity, "1_home_others_quiz")
                // The URI scheme comes from the uri_label string resource, so the link follows
                // whatever scheme the app declares there.
                UrlUtils.handleUri(activity, activity.getString(R.string.uri_label) + "://quickask")
            }
            10 -> {
                val activity = switchTarget as MasterServiceEvaluationActivity
                MobclickAgent.onEvent(activity, "1_chat_appraise_cancel")
                // Cancelling an evaluation does not close the screen right away; it opens the
                // rating dialog with a close listener bound to this activity.
                DialogHelper.showRatingDialog(activity, MasterEvaluationCloseListener(activity))
            }
            11 -> {
                (switchTarget as NewMainActivity).navigateTo(SetPasswordActivity::class.java)
            }
            12 -> {
                val activity = switchTarget as PerfectUserInfoActivity
                // The picker is given the activity's person data, routes its result back through
                // TagRouter, and uses a translucent, title-less full-screen dialog.
                val picker = BirthDatePickerDialog(activity, activity.person)
                picker.listener = TagRouter(6, activity)
                picker.dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                // The window attributes pin the dialog to the bottom edge at full width, wrap its
                // height and dim what lies behind it by half.
                val attributes: WindowManager.LayoutParams = picker.dialog.window!!.attributes
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes.x = 0
                attributes.y = 0
                attributes.gravity = Gravity.BOTTOM
                attributes.dimAmount = 0.5f
                picker.dialog.window!!.attributes = attributes
                // The picker's three wheels, its calendar-type radio group, both radio buttons and
                // its confirm text are looked up by numeric ID in this inflated content view.
                val contentView = LayoutInflater.from(activity).inflate(2131493056, null)
                picker.yearWheel = contentView.findViewById<DateWheelView>(2131297753)
                picker.monthWheel = contentView.findViewById<DateWheelView>(2131297030)
                picker.dayWheel = contentView.findViewById<DateWheelView>(2131296511)
                // Text size is given in dp and converted to pixels, so the wheels scale with
                // screen density.
                picker.yearWheel.setItemTextSize(DensityUtil.dpToPx(16.0f))
                picker.monthWheel.setItemTextSize(DensityUtil.dpToPx(16.0f))
                picker.dayWheel.setItemTextSize(DensityUtil.dpToPx(16.0f))
                picker.typeGroup = contentView.findViewById<RadioGroup>(2131297222)
                picker.solarButton = contentView.findViewById<RadioButton>(2131297201)
                picker.lunarButton = contentView.findViewById<RadioButton>(2131297202)
                val birthData: BirthData = picker.birthData
                // The radio button checked first matches the stored calendar type.
                if (birthData.getIsLunar()) {
                    picker.lunarButton.isChecked = true
                } else {
                    picker.solarButton.isChecked = true
                }
                picker.confirmText = contentView.findViewById<TextView>(2131297556)
                picker.dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                picker.dialog.setCanceledOnTouchOutside(true)
                picker.dialog.setContentView(contentView)
                picker.dialog.window!!.setWindowAnimations(android.R.style.Animation_Dialog)
                // Each wheel shows three rows and wraps around at both ends.
                picker.yearWheel.setVisibleItems(3)
                picker.monthWheel.setVisibleItems(3)
                picker.dayWheel.setVisibleItems(3)
                picker.yearWheel.setCyclic(true)
                picker.monthWheel.setCyclic(true)
                picker.dayWheel.setCyclic(true)
                // Only the year and month wheels get change listeners, and the day wheel has none,
                // since the number of days depends on those two.
                picker.yearWheel.changingListeners.add(YearChangedListener(picker))
                picker.monthWheel.changingListeners.add(MonthChangedListener(picker))
                picker.typeGroup.setOnCheckedChangeListener(BirthTypeCheckListener(picker))
                picker.confirmText.setOnClickListener(ClickActionDispatcher(23, picker))
                // With no stored birthday, the picker starts at 1995 in the stored calendar type.
                if (!birthData.isSetBirthday()) {
                    picker.isSolar = !birthData.getIsLunar()
                    // without a stored birthday, preselect today's month and day in 1995
                    val month = Calendar.getInstance().get(Calendar.MONTH) + 1
                    val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    var solarDate = SolarDate(1995, month, day)
                    // 1995 is not a leap year, so a today of February 29 gives an invalid date and
                    // falls back to February 28.
                    if (!solarDate.isValidDate()) {
                        solarDate = SolarDate(1995, month, day - 1)
                    }
                    // The lunar default uses today's lunar month and day, which can differ from
                    // the solar ones.
                    val lunarToday = LunarDate.today()
                    val lunarMonth = lunarToday.getMonth()
                    val lunarDay = lunarToday.getDay()
                    var lunarDate = LunarDate(1995, lunarMonth, lunarDay)
                    // A lunar day 30 in a month that has only 29 days in 1995 is stepped back to
                    // 29.
                    if (!lunarDate.isValidDate()) {
                        lunarDate = LunarDate(1995, lunarMonth, lunarDay - 1)
                    }
                    // Both dates are built, but only the one for the active calendar type is
                    // applied.
                    if (birthData.getIsLunar()) {
                        picker.setLunarDate(lunarDate)
                    } else {
                        picker.setSolarDate(solarDate)
                    }
                } else {
                    // With a stored birthday, the picker restores its calendar type and the
                    // matching saved date, and hasDefault mirrors the ignore-age setting.
                    picker.isSolar = !birthData.getIsLunar()
                    picker.hasDefault = birthData.isIgnoreAge()
                    if (picker.isSolar) {
                        picker.setSolarDate(birthData.getSolarBirthday())
                    } else {
                        picker.setLunarDate(birthData.getLunarBirthday())
                    }
                }
                // Showing a dialog on a finishing activity can throw a window-token error, so in
                // that case the dialog is skipped.
                if (!activity.isFinishing) {
                    picker.dialog.show()
                }
            }
            13 -> {
                val dialog = switchTarget as RenewRechargeDialog
                // The OK result is set before handleBack, so it is already in place when the back
                // handling runs.
                dialog.setResult(Activity.RESULT_OK)
                dialog.handleBack()
            }
            14 -> {
                val activity = switchTarget as ReportActivity
                // The report text is trimmed before validation, so input made only of spaces
                // counts as empty.
                val trimmed = (activity.binding.contentInput.text?.trim()).toString()
                when {
                    trimmed.isEmpty() -> {
                        activity.showToast(activity.getString(R.string.v1_report_content_hint))
                    }
                    // At least 10 characters are required after trimming, so a 9-character reason
                    // is rejected with a toast.
                    trimmed.length < 10 -> {
                        activity.showToast(activity.getString(R.string.v1_report_reason_too_short))
                    }
                    else -> {
                        // With no userId nothing is submitted and no message is shown; the request
                        // runs on the IO scheduler and its result is delivered on the main thread
                        // to ReportSubmitCallback.
                        activity.userId?.let { targetId ->
                            ApiClient(null).api.submitReport(
                                targetId,
                                ReportRequestBody(
                                    (activity.binding.contentInput.text?.trim()).toString(),
                                    activity.imageList
                                )
                            ).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ReportSubmitCallback(activity))
                        }
                    }
                }
            }
            15 -> {
                val activity = switchTarget as TracelessExplainActivity
                // resultType is set to 0 before finish, so the value is already in place while the
                // activity closes.
                activity.resultType = 0
                activity.finish()
            }
            16 -> {
                val activity = switchTarget as LiveGiftBottomActivity
                // Each gift button sets a fixed count (1, 10, 66, 100 or 1000), while gift_6
                // switches to the empty layout instead of setting a count.
                when (view?.id) {
                    R.id.gift_3 -> activity.updateGiftCount(66)
                    R.id.gift_4 -> activity.updateGiftCount(100)
                    R.id.gift_2 -> activity.updateGiftCount(10)
                    R.id.gift_1 -> activity.updateGiftCount(1)
                    R.id.gift_5 -> activity.updateGiftCount(1000)
                    R.id.gift_6 -> {
                        activity.binding.contentLayout.visibility = View.GONE
                        activity.binding.emptyLayout.visibility = View.VISIBLE
                    }
                }
                // After any choice, the count popup is closed if it is open.
                if (activity.popupWindow?.isShowing!!) {
                    activity.popupWindow?.dismiss()
                }
            }
            17 -> {
                val adapter = switchTarget as QuestionAdapter
                // Tapping a question only logs the event and shows a toast saying a master is
                // answering; it opens no other screen.
                MobclickAgent.onEvent(adapter.context, "1_home_others_clicked")
                val context = adapter.context
                ToastHelper(context, context.getString(R.string.v1_master_answering)).show()
            }
            18 -> {
                val fragment = switchTarget as ChatFragment
                // The search URI is opened only while the fragment is attached to an activity.
                fragment.activity?.let { activity ->
                    fragment.activity?.resources?.getString(R.string.uri_label)?.let {
                        UrlUtils.handleUri(activity, it + "://search")
                    }
                }
            }
            19 -> {
                val fragment = switchTarget as NewGardenFragment
                // several quick taps in a row toggle between the test and production environment
                System.arraycopy(fragment.clickTimestamps, 1, fragment.clickTimestamps, 0, fragment.clickTimestamps.size - 1)
                // clickTimestamps is a sliding window: each tap shifts the older entries left and
                // writes the newest time at the end, so index 0 holds the time of the tap
                // ITEM_LIMIT taps ago.
                fragment.clickTimestamps[fragment.clickTimestamps.size - 1] = SystemClock.uptimeMillis()
                // The switch fires when all ITEM_LIMIT taps fall within DELAY_MILLIS; for example,
                // with 5 slots and 1000 ms, five taps within one second trigger it, and
                // pendingFlag blocks a second trigger while one is in progress.
                if (fragment.clickTimestamps[0] >= SystemClock.uptimeMillis() - fragment.DELAY_MILLIS && !fragment.pendingFlag) {
                    fragment.pendingFlag = true
                    // Account data is cleared first, so no session carries over into the other
                    // environment.
                    AccountLogoutHelper.clearAccountData(fragment.requireActivity())
                    // The stored test flag is flipped, and the toast names the environment now in
                    // use.
                    if (PreferenceStore.getInstance().getBoolean("test", false)) {
                        PreferenceStore.getInstance().putBoolean("test", false)
                        fragment.showToast("已切换正式环境")
                    } else {
                        PreferenceStore.getInstance().putBoolean("test", true)
                        fragment.showToast("已切换测试环境")
                    }
                    // Every tracked activity is finished; a failure on one is logged and the loop
                    // goes on to the rest.
                    ActivityTracker.instance.activityStack?.let { activities ->
                        for (item in activities) {
                            try {
                                (item as Activity).finish()
                            } catch (e: Exception) {
                                android.util.Log.e("applog", "destroyAll:$e")
                            }
                        }
                    }
                    // The environment config is switched only after the stored flag has been
                    // flipped.
                    AppConfig.EnvironmentConfig.switchEnvironment()
                    // The timestamps are reset to zeros, so old taps cannot meet the timing test
                    // again right away.
                    fragment.clickTimestamps = LongArray(fragment.ITEM_LIMIT)
                    // pendingFlag is cleared 2000 ms later on the main thread, which allows
                    // another switch after that.
                    Handler(Looper.getMainLooper()).postDelayed({
                        fragment.pendingFlag = false
                    }, 2000L)
                }
            }
            20 -> {
                val fragment = switchTarget as PrivateChatFragment
                // The icon's selected state is toggled, and the count text's enabled state,
                // background and color all follow the new state.
                fragment.binding.emptyIcon.isSelected = !fragment.binding.emptyIcon.isSelected
                fragment.binding.countText.isEnabled = fragment.binding.emptyIcon.isSelected
                fragment.binding.countText.setBackgroundResource(
                    if (fragment.binding.emptyIcon.isSelected) R.drawable.icon_private_text_selected else R.drawable.icon_private_text_normal
                )
                fragment.binding.countText.setTextColor(
                    if (fragment.binding.emptyIcon.isSelected) ContextCompat.getColor(fragment.requireContext(), R.color.c1) else ContextCompat.getColor(fragment.requireContext(), R.color.c999)
                )
                if (fragment.binding.emptyIcon.isSelected) {
                    fragment.recentContactAdapter?.let { adapter ->
                        val selectionMap = adapter.selectionStates
                        // select everything unless all items are already selected
                        val anyUnselected = selectionMap.entries.any { !it.value }
                        // For example, if all entries are true, anyUnselected is false and every
                        // entry becomes false; if even one entry is false, all become true.
                        selectionMap.entries.forEach { entry -> entry.setValue(anyUnselected) }
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // When the icon is deselected, the adapter inverts the current selection
                    // instead of setting every entry.
                    fragment.recentContactAdapter?.invertSelection()
                }
            }
            21 -> {
                (switchTarget as SystemNewsFragment).loadNewsByType("")
            }
            22 -> {
                val dialog: PermissionsDialog = switchTarget as PermissionsDialog
                // The "after" show type opens this app's system details settings page, and every
                // other show type runs the onConfirm callback if one is set.
                if ("after" == dialog.showType) {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    val context = dialog.context
                    // The package-scheme URI points the settings page at this app's own package
                    // name.
                    intent.data = Uri.fromParts("package", context?.packageName, null)
                    dialog.startActivity(intent)
                } else {
                    dialog.onConfirm?.invoke()
                }
                // The dialog is dismissed on both paths.
                dialog.dismiss()
            }
            else -> {
                // The dialog is dismissed first; any countdown is then disposed and set to null so
                // it cannot be disposed a second time or run on.
                val dialog: RationalConsumerDialog = switchTarget as RationalConsumerDialog
                dialog.dismiss()
                dialog.countdownDisposable?.let {
                    it.dispose()
                    dialog.countdownDisposable = null
                }
                MobclickAgent.onEvent(dialog.activity, "vip_ignore_clicked")
                // The cancel callback runs last, after the analytics event has been logged.
                dialog.cancelAction?.invoke()
            }
        }
    }
}
