package app.helper

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.ImChatActivity
import com.alroza.milsay.ui.widget.PermissionsDialog
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

class VoiceRecordHelper(
    private val activity: ImChatActivity,
    private val voiceTextView: TextView,
    private val timerTipView: TextView,
    private val timerTipContainer: LinearLayout,
    private val playAudioLayout: FrameLayout,
    private val timer: Chronometer,
    private val onResult: (File?, Long) -> Unit
) : IAudioRecordCallback {

    var recorder: AudioRecorder? = null
    var isRecording = false
    var isCancelArmed = false
    var isPendingStop = false

    companion object {
        /**
         * A touch counts as outside when it is left or right of the view, or more than 40 px above
         * its top. Touches below the view never count as outside.
         */
        fun isTouchOutside(view: View, event: MotionEvent): Boolean {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return event.rawX < location[0] || event.rawX > (location[0] + view.width) ||
                    event.rawY < location[1] - 40
        }
    }

    /**
     * sendResult is passed on to completeRecord. The button, timer and screen-on flag are reset
     * either way.
     */
    fun stopRecording(sendResult: Boolean) {
        isRecording = false
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        recorder?.completeRecord(sendResult)
        voiceTextView.apply { setText(R.string.press_speak); setBackgroundResource(R.drawable.bg_group_gray_2) }
        playAudioLayout.visibility = View.GONE
        timer.apply { stop(); base = SystemClock.elapsedRealtime() }
    }

    fun requestRecordPermission() {
        val permissions = com.hjq.permissions.XXPermissions(activity)
        // add the permission only once
        if (!com.hjq.permissions.PermissionUtils.containsPermission(permissions.permissions, Manifest.permission.RECORD_AUDIO)) {
            permissions.permissions.add(Manifest.permission.RECORD_AUDIO)
        }
        permissions.request(
            PermissionResultCallback { allGranted, doNotAskAgain ->
                if (allGranted) {
                    // The recorder is built once, with a limit of 120 and this helper as its
                    // callback, and later recordings reuse it.
                    if (recorder == null) {
                        recorder = AudioRecorder(activity, RecordType.AAC, 120, this)
                    }
                    // The screen is kept on while recording. stopRecording clears the flag again.
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    recorder?.startRecord()
                    // Each new recording starts with the cancel gesture disarmed.
                    isCancelArmed = false
                } else {
                    // A plain refusal only shows a toast. When the user has chosen not to be asked
                    // again, a permissions dialog is shown instead.
                    if (!doNotAskAgain) {
                        ToastHelper(activity, "录音权限申请失败").show()
                    } else {
                        PermissionsDialog("voice").show(activity.supportFragmentManager, "")
                    }
                }
            }
        )
    }

    fun updateTimerTip(cancel: Boolean) {
        timerTipContainer.apply {
            timerTipView.setText(if (cancel) R.string.send_cancel else R.string.chat_send_tip)
            setBackgroundResource(if (cancel) R.drawable.bg_send_cancel else 0)
        }
    }

    override fun onRecordReady() {}

    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
        isRecording = true
        // If isPendingStop is false by the time recording starts, the recording is completed and
        // sent immediately. The recording UI appears only while it is still set.
        if (isPendingStop) {
            voiceTextView.apply { setText(R.string.drag_cancel_send); setBackgroundResource(R.drawable.bg_press_send) }
            updateTimerTip(false)
            playAudioLayout.visibility = View.VISIBLE
            timer.apply { base = SystemClock.elapsedRealtime(); start() }
        } else {
            stopRecording(true)
        }
    }

    override fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?) {
        onResult.invoke(audioFile, audioLength)
    }

    override fun onRecordFail() {
        // The failure toast is shown only when recording had actually started.
        if (isRecording) Toast.makeText(activity, R.string.record_audio_fail, Toast.LENGTH_SHORT)
            .show()
    }

    override fun onRecordCancel() {}

    override fun onRecordReachedMaxTime(maxTime: Int) {
        playAudioLayout.visibility = View.GONE
        timer.apply { stop(); base = SystemClock.elapsedRealtime() }
        // No dialog is shown for a finishing activity, so the recording is not ended here.
        if (activity.isFinishing) return
        // Both buttons share this listener. Only onConfirm ends the recording, passing the reached
        // maxTime.
        val confirmDialogListener = object : app.callback.ConfirmDialogListener {
            override fun onCancel() {}
            override fun onConfirm() { recorder?.handleEndRecord(true, maxTime) }
        }
        val message = activity.getString(R.string.audio_record_max_tip)
        MessageDialog(activity).apply {
            setTitle("")
            setSingleMsg(message)
            setOkButton(null as CharSequence?, confirmDialogListener)
            setCancelButton(null as CharSequence?, confirmDialogListener)
            // Not cancelable, so the dialog can only be closed with one of its buttons.
            setCancelable(false)
        }.show()
    }
}
