package com.alroza.milsay.ui.activity

import android.view.MotionEvent
import android.view.View
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.hjq.permissions.PermissionUtils as ArrayHelper
import com.hjq.permissions.XXPermissions as PermissionChecker
import utils.RecordPermissionCallback
import app.helper.VoiceRecordHelper

class ImChatVoiceTouchListener(
    private val imChatActivity: ImChatActivity
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // The recorder helper is created lazily on the first touch and reused afterwards.
        if (imChatActivity.audioRecordHelper == null) {
            val binding = imChatActivity.binding
            val helper = VoiceRecordHelper(
                imChatActivity,
                binding.imChatVoiceTv,
                binding.timerTip,
                binding.timerTipContainer,
                binding.layoutPlayAudio,
                binding.timer,
                VoiceResultCallback(imChatActivity)
            )
            imChatActivity.audioRecordHelper = helper
        }

        val helper = imChatActivity.audioRecordHelper
        if (helper != null) {
            // Null view or event throws here; the platform always passes both.
            view!!
            event!!
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    helper.isTouching = true
                    val activity = helper.activity
                    // Recording needs the audio permission; ask for it first when it is missing
                    if (!PermissionChecker.isGranted(
                            activity,
                            ArrayHelper.asArrayList("android.permission.RECORD_AUDIO")
                        )
                    ) {
                        // The dialog asks for record permission and RecordPermissionCallback takes
                        // over; recording does not start on this touch.
                        PermissionsDialog(
                            "voice",
                            "\u9700\u8981\u7533\u8bf7\u60a8\u7684\u201c\u5f55\u97f3\u6743\u9650\u201d\uff0c\u7528\u4e8e\u804a\u5929\u65f6\u53d1\u9001\u8bed\u97f3\u6d88\u606f",
                            RecordPermissionCallback(helper)
                        ).show(activity.supportFragmentManager, "")
                    } else {
                        helper.startRecord()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    helper.isTouching = true
                    val cancel = VoiceRecordHelper.isCancelArea(view, event)
                    // The cancel tip is updated only while recording and only when the finger
                    // crosses the cancel boundary, avoiding redraws on every move.
                    if (helper.isRecording && helper.willCancel != cancel) {
                        helper.willCancel = cancel
                        helper.updateCancelTip(cancel)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    helper.isTouching = false
                    // Lifting inside the cancel area discards the recording; a system cancel is
                    // judged by the same position.
                    helper.stopRecord(VoiceRecordHelper.isCancelArea(view, event))
                }
            }
        }
        // Always consumes the touch so later move and up events keep arriving.
        return true
    }
}
