/*
 * Routes every click it receives to one of many screen-specific actions, chosen by the integer
 * actionId fixed at construction. Each branch casts target to the one activity, fragment or dialog
 * type it expects, then reads that screen's fields and calls its methods directly. Some branches
 * only close or dismiss, some navigate with an Intent, and some validate input before a network or
 * permission request. The fallback branch forwards ChoiceDialog button clicks to that dialog's
 * listeners. Since actionId and target are never checked against each other, whoever creates the
 * listener must pair them correctly.
 */
package com.alroza.milsay.ui.activity

import app.adapter.LoadingDialogHolder
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.alroza.milsay.bean.LoginRequestBody
import com.alroza.milsay.bean.VerifyCodeRequestBody
import com.alroza.milsay.ui.fragment.MyPreviewItemFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.widget.AppUpdateDialog
import com.alroza.milsay.ui.widget.LiveInviteDialog
import com.alroza.milsay.ui.widget.NewcomerBenefitsDialog
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.umeng.analytics.MobclickAgent
import app.dialog.ChoiceDialog
import app.helper.AesCipher
import app.helper.PermissionRequester
import app.helper.UrlUtils
import app.network.ApiClient
import app.network.RxActivityTransformer
import org.json.JSONObject
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker

/**
 * A target whose type does not match its actionId's branch throws ClassCastException only when the
 * view is clicked. Every actionId outside 0 to 20 falls into the ChoiceDialog branch.
 */
class ClickDispatcher(val actionId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = target as DiceGameActivity
                // The analytics event is sent before the layouts swap, which reveals the game area
                // and removes the start area.
                MobclickAgent.onEvent(activity, "Astro_start_clicked")
                activity.binding.gameLayout.visibility = View.VISIBLE
                activity.binding.startLayout.visibility = View.GONE
            }
            1 -> {
                val activity = target as ExchangeByPhoneActivity
                // Trimming first makes a whitespace-only entry count as empty.
                val i = activity.binding.contentInput.text.toString().trim()
                // The checks run in order. A verify-code request, with type 3 and the callback
                // ExchangePhoneCodeCallback, is sent only when the number is non-empty and differs
                // from the bound phone.
                when {
                    TextUtils.isEmpty(i) -> activity.showToast("请输入手机号")
                    i == activity.boundPhone -> Toast.makeText(activity, "新手机号不能和绑定手机号重复", Toast.LENGTH_SHORT).show()
                    else -> ApiClient(null).api.sendVerifyCode(VerifyCodeRequestBody(activity.countryCode.toString(), i, 3, "", "")).compose(RxActivityTransformer(activity)).subscribe(ExchangePhoneCodeCallback(activity))
                }
            }
            2 -> {
                val activity = target as FeedbackActivity
                val arrayList = ArrayList<String>()
                val permissions = arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
                // Both permissions are checked as one set. If either is missing, the explanatory
                // dialog is shown first with FeedbackPermissionAction as its action. Otherwise
                // PermissionRequester is called at once with FeedbackPermissionCallback.
                val grantResults = PermissionChecker.isGranted(activity, ArrayHelper.asArrayList(*permissions))
                if (!grantResults) 
                    PermissionsDialog("file", "需要申请您的“相机权限”、“存储权限”，用于聊天时发送图片", FeedbackPermissionAction(activity) as () -> Unit).show(activity.supportFragmentManager, "")
                else {
                    val g = activity
                    val permissions1 = permissions
                    PermissionRequester(g).requestPermissions(permissions1, FeedbackPermissionCallback(activity))
                }
            }
            3 -> {
                val activity = target as GuideLoginActivity
                val intent = Intent(activity, WebBrowserActivity::class.java)
                // Opens the in-app browser on a fixed document page and passes forceClose as true.
                intent.putExtra("url", "https://m.appsite.example/document/preview/oe7zea2a")
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                intent.putExtra("forceClose", true)
                activity.startActivity(intent)
            }
            4 -> {
                val activity = target as LiveChatActivity
                activity.returnContent(false)
            }
            5 -> {
                val activity = target as LoginActivity
                val countryCode = activity.binding.phoneInput.text.toString().trim()
                val smsSession = activity.binding.codeInput.text.toString().trim()
                // The agreement checkbox's selected state gates the login request. When it is not
                // selected, the click does nothing.
                val isSelected = activity.binding.agreementCheck.isSelected
                if (isSelected) {
                    // The value in countryCode, read from phoneInput, goes under the phone key.
                    // The activity's own countryCode goes under countryCode. The whole JSON string
                    // is encrypted with AesCipher before it is wrapped in LoginRequestBody.
                    val jSONObject = JSONObject()
                    jSONObject.put("countryCode", activity.countryCode)
                    jSONObject.put("phone", countryCode)
                    jSONObject.put("code", smsSession)
                    jSONObject.put("ticket", activity.phoneNumber)
                    ApiClient(null).api.login(LoginRequestBody(AesCipher.encrypt(jSONObject.toString()))).compose(RxActivityTransformer(activity)).subscribe(LoginObserver(activity))
                }
            }
            6 -> {
                val activity = target as PerfectUserInfoActivity
                val arrayList = ArrayList<String>()
                val permissions = arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
                // Same flow as the feedback branch, except the dialog's action is an inline lambda
                // that makes the same PerfectInfoPermissionCallback request as the granted path.
                val grantResults = PermissionChecker.isGranted(activity, ArrayHelper.asArrayList(*permissions))
                if (!grantResults) 
                    PermissionsDialog("file", "需要申请您的“相机权限”、“存储权限”，用于上传头像", { PermissionRequester(activity).requestPermissions(permissions, PerfectInfoPermissionCallback(activity)) }).show(activity.supportFragmentManager, "")
                else {
                    val g = activity
                    val permissions1 = permissions
                    PermissionRequester(g).requestPermissions(permissions1, PerfectInfoPermissionCallback(activity))
                }
            }
            7 -> {
                val activity = target as RechargeChatDialog
                // -1 is Activity.RESULT_OK, and it is set before finish so the launching screen
                // receives it.
                activity.setResult(-1)
                activity.finish()
            }
            8 -> {
                val dialog = target as RenewRechargeDialog
                dialog.selectTab(2)
            }
            9 -> {
                val activity = target as RenewReminderDialog
                val intent = Intent()
                intent.setClass(activity, RenewRechargeDialog::class.java)
                // The price is put as a Double, so the receiver must read it as a double.
                // Launching through resultLauncher routes the result back to RenewReminderDialog.
                intent.putExtra("price", activity.price.toDouble())
                intent.putExtra("lm_time", activity.lmTime)
                activity.resultLauncher.launch(intent)
            }
            10 -> {
                val setPasswordActivity = target as SetPasswordActivity
                setPasswordActivity.finish()
            }
            11 -> {
                val activity = target as TarotAskActivity
                activity.finish()
            }
            12 -> {
                val activity = target as TarotDisabuseActivity
                activity.finish()
            }
            13 -> {
                val walletActivity = target as WalletActivity
                // Focus is cleared and the keyboard hidden before reading the field. The trimmed
                // text is stored in orderId before any validation, so it keeps the value even when
                // validation rejects it.
                walletActivity.binding.etNum.clearFocus()
                UrlUtils.hideKeyboard(walletActivity, walletActivity.binding.etNum)
                walletActivity.orderId = walletActivity.binding.etNum.text.toString().trim()
                when {
                    walletActivity.orderId!!.isEmpty() -> walletActivity.showToast(walletActivity.resources.getString(2131886593))
                    else -> {
                        try {
                            if (walletActivity.orderId!!.toDouble() == 0.0) {
                                walletActivity.showToast("充值数量至少大于0")
                                return
                            } else if (walletActivity.orderId!!.toDouble() > 9999.99) {
                                walletActivity.showToast("充值数量不能超过9999.99")
                                return
                            }
                        } catch (e: Exception) {
                            walletActivity.showToast("输入有误，请重新输入")
                            return
                        }
                        when {
                            // After the amount passes, amount == -1 blocks with a resource
                            // message. Then, if pendingText names WeChat or Alipay, that app must
                            // be installed. startPayment runs only when every check passes.
                            walletActivity.amount == -1 -> walletActivity.showToast(walletActivity.resources.getString(2131886594))
                            walletActivity.pendingText.contains("微信") && !UrlUtils.isWeChatInstalled(walletActivity) -> walletActivity.showToast("请先安装微信")
                            walletActivity.pendingText.contains("支付宝") && !UrlUtils.isAlipayInstalled(walletActivity) -> walletActivity.showToast("请先安装支付宝")
                            else -> walletActivity.startPayment()
                        }
                    }
                }
            }
            14 -> {
                val js = target as WebBrowserActivity
                val webView = js.webView
                // Reloads the page currently shown; a null webView makes the click do nothing.
                if (webView != null) webView.loadUrl(webView.url)
            }
            15 -> {
                val holder = target as LoadingDialogHolder
                // The !! throws if profileDialog is null when clicked.
                holder.profileDialog!!.dismiss()
            }
            16 -> {
                val previewItemFragment = target as MyPreviewItemFragment
                val activity = previewItemFragment.activity
                // Finishes the host activity. When the fragment is detached, activity is null and
                // nothing happens.
                activity?.finish()
            }
            17 -> {
                val newGardenFragment = target as NewGardenFragment
                val context = newGardenFragment.activity
                // The URI is the string resource used as a scheme plus "://userquestion". It is
                // skipped when the fragment has no activity.
                if (context != null) UrlUtils.handleUri(context, newGardenFragment.getString(2131886737) + "://userquestion")
            }
            18 -> {
                val dialog = target as AppUpdateDialog
                dialog.dismiss()
            }
            19 -> {
                val dialog = target as LiveInviteDialog
                // The confirm callback runs before dismissal. A null onConfirm still dismisses.
                dialog.onConfirm?.invoke()
                dialog.dismiss()
            }
            20 -> {
                val dialog = target as NewcomerBenefitsDialog
                dialog.dismiss()
            }
            else -> {
                val choiceDialog = target as ChoiceDialog
                val dialogConfirmListener = choiceDialog.positiveListener
                val dialogCancelListener = choiceDialog.negativeListener
                // The view's tag must be an Int, and it selects which listener runs. The dialog is
                // dismissed in every case, even when the tag matches neither button or the
                // matching listener is null.
                if (view.tag as Int == DialogInterface.BUTTON_POSITIVE && dialogConfirmListener != null) 
                    dialogConfirmListener.onClick(DialogInterface.BUTTON_POSITIVE)
                else if (view.tag as Int == DialogInterface.BUTTON_NEGATIVE && dialogCancelListener != null) 
                    dialogCancelListener.onClick(DialogInterface.BUTTON_NEGATIVE)
                choiceDialog.dialog.dismiss()
            }
        }
    }
}
