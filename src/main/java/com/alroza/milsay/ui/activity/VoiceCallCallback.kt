/*
 * On success, shows a rational-consumption dialog if the result carries one, or the insufficient
 * dialog if not. It then shows the call tips, stores the chat tips and checks RECORD_AUDIO. A
 * missing permission brings up a PermissionsDialog; a granted one calls requestRecordPermission
 * directly. On failure, it shows the insufficient dialog and runs the same permission check with
 * different dialog actions.
 */
package com.alroza.milsay.ui.activity

import android.text.TextUtils
import android.view.View
import app.network.ApiException
import app.network.ApiObserver
import app.ui.callback.ConfirmCallback
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker
import com.alroza.milsay.bean.AskChatKnownEntity
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.alroza.milsay.ui.widget.RationalConsumerDialog

/** 语音通话回调 */
class VoiceCallCallback(@JvmField val voiceActivity: VoiceActivity) : ApiObserver<AskChatKnownEntity>() {

    override fun onStart() {}

    override fun onSuccess(result: AskChatKnownEntity) {
        val rationalNotice = result.rational_consume_notice
        if (rationalNotice != null) {
            RationalConsumerDialog(
                rationalNotice,
                VoiceActivityCallback(this, 0),
                LiveChannelPermissionAction(0, this)
            ).show(voiceActivity.supportFragmentManager, "")
        } else {
            VoiceActivity.showInsufficientDialog(voiceActivity)
        }

        val callTips = result.call_tips
        // A null or empty call_tips leaves tipText's earlier visibility and text untouched.
        if (!TextUtils.isEmpty(callTips)) {
            voiceActivity.tipText.visibility = View.VISIBLE
            voiceActivity.tipText.text = callTips
        }

        // tipMsg 设置
        voiceActivity.tipMsg = result.chat_tips

        // 录音权限检查
        val recordPerm = "android.permission.RECORD_AUDIO"
        val permList = ArrayHelper.asArrayList(recordPerm)
        val hasRecord = PermissionChecker.isGranted(voiceActivity, permList)
        if (!hasRecord) {
            // Both dialog actions are built around this observer with mode 2.
            PermissionsDialog(VoiceActivityRunnable(2, this), ConfirmCallback(2, this) as () -> Unit)
                .show(voiceActivity.supportFragmentManager, "")
        } else {
            VoiceActivity.requestRecordPermission(voiceActivity)
        }
    }

    override fun onException(exception: ApiException) {
        VoiceActivity.showInsufficientDialog(voiceActivity)
        val recordPerm = "android.permission.RECORD_AUDIO"
        val permList = ArrayHelper.asArrayList(recordPerm)
        val hasRecord = PermissionChecker.isGranted(voiceActivity, permList)
        if (!hasRecord) {
            // Here the first action is an inline lambda that calls requestRecordPermission, and
            // the second is VoiceActivityCallback with mode 1.
            PermissionsDialog({ VoiceActivity.requestRecordPermission(voiceActivity) }, VoiceActivityCallback(this, 1))
                .show(voiceActivity.supportFragmentManager, "")
        } else {
            VoiceActivity.requestRecordPermission(voiceActivity)
        }
    }
}
