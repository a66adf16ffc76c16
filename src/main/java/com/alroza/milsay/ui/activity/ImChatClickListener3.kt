package com.alroza.milsay.ui.activity

import android.Manifest
import android.view.View
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.umeng.analytics.MobclickAgent
import app.helper.UrlUtils
import app.network.ApiClient
import app.network.RxActivityTransformer
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker

/**
 * One listener for several chat-screen controls, chosen by type. 0 starts a voice call, 1 hides
 * the guide, 2 opens the astrolabe picker, and any other value toggles the session mark.
 */
class OppositeClick(private val chatActivity: ImChatActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The click is ignored until the opposite user is loaded. The !! on the next line
                // throws if that user has no user object.
                val oppositeUser = chatActivity.oppositeUser ?: return
                val user = oppositeUser.user!!
                // Users with status 2 get the recommend-call dialog link instead of a call.
                if (user.status == 2) {
                    UrlUtils.handleUriWithReferrer(chatActivity, chatActivity.getString(2131886737) + "://recommendcalldialog", chatActivity.pageTitle)
                    return
                }
                MobclickAgent.onEvent(chatActivity, "lianmai")
                MobclickAgent.onEvent(chatActivity, "1_chat_express")
                val callUser = chatActivity.oppositeUser!!.user
                if (callUser != null) {
                    val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
                    val hasPermission = PermissionChecker.isGranted(chatActivity, ArrayHelper.asArrayList(*permissions))
                    // Without RECORD_AUDIO, the dialog explains the need, and its action is given
                    // callUser so the call can continue from there.
                    if (!hasPermission) {
                        PermissionsDialog("voice",
                            "需要申请您的“录音权限”，用于语音连麦通话。",
                            ImChatOpenUriAction(chatActivity, callUser)).show(chatActivity.supportFragmentManager, "")
                        return
                    }
                    chatActivity.checkRecordPermission(callUser.uri)
                }
            }
            1 -> {
                val binding = chatActivity.binding
                binding.guideLayout.visibility = View.GONE
            }
            2 -> {
                val params = hashMapOf<String, Any>(
                    "type" to "send",
                    "show" to "astro"
                )
                val intent = UrlUtils.encodeParams(params)
                // Request code 1 identifies this picker's result when it comes back to
                // chatActivity.
                UrlUtils.handleUriForResult(chatActivity, 1, "${chatActivity.resources.getString(2131886737)}://astrolabecombine?intent=$intent")
            }
            else -> {
                // When hasLoaded is set the click undoes the session mark, otherwise it marks the
                // session. With no sessionId no request is sent.
                if (chatActivity.hasLoaded) {
                    chatActivity.sessionId?.let { sessionId ->
                        ApiClient(null)
                            .api
                            .undoSessionMark(sessionId)
                            .compose(RxActivityTransformer(chatActivity))
                            .subscribe(ChatSubscriberA(chatActivity))
                    }
                } else {
                    chatActivity.sessionId?.let { sessionId ->
                        ApiClient(null)
                            .api
                            .markSession(sessionId)
                            .compose(RxActivityTransformer(chatActivity))
                            .subscribe(ChatSubscriberB(chatActivity))
                    }
                }
                // The popup is dismissed even when no request was sent.
                chatActivity.popupWindow?.dismiss()
            }
        }
    }
}
