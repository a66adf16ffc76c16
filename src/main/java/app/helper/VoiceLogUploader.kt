/*
 * Uploads the Agora RTM and RTC log files kept in app storage. writeLog passes each file with a
 * reason to uploadLog, which copies the log to a per-user, per-reason name and starts an
 * UploadTask. It then either uploads at once with a cached token from PreferenceStore, or first
 * requests a fresh 'rtclog' token and hands the rest to RtcLogSubscriber. A successful upload
 * deletes both the log and its copy.
 */
package app.helper

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.text.TextUtils
import android.util.Log
import app.callback.UploadCallback
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.network.ApiClient
import app.network.ApiException
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.QiniuUploadResp
import com.alroza.milsay.bean.UploadTokenResp
import java.io.File

object VoiceLogUploader {

    val rtmLogPath: String = MyApplication.getInstance().filesDir.absolutePath + File.separator + "milsay/agora" + File.separator + "rtm.log"
    val rtcLogPath: String = MyApplication.getInstance().filesDir?.absolutePath + File.separator + "milsay/agora" + File.separator + "rtc.log"

    /**
     * A null reason uploads nothing; a missing log file is skipped in uploadLog.
     */
    fun writeLog(logReason: String?) {
        val rtmFile = File(rtmLogPath)
        val rtcFile = File(rtcLogPath)
        if (logReason != null) {
            uploadLog(rtmFile, logReason, "rtm")
        }
        if (logReason != null) {
            uploadLog(rtcFile, logReason, "rtc")
        }
    }

    fun uploadLog(file: File, logReason: String, type: String) {
        if (!file.isFile) return
        // Example: rtmUid 123, reason 'crash' and type 'rtc' give filesDir/123_crash_rtc.log.
        val fileName = MyApplication.getInstance().filesDir?.absolutePath + File.separator + UserPrefs.rtmUid + "_" + logReason
        var uploadFileName = fileName + "_" + type + ".log"
        //复制一个文件
        var distFile = File(uploadFileName)
        // An existing copy is reused, not overwritten, which also keeps copyTo from failing on an
        // existing target.
        if (!distFile.exists()) {
            file.copyTo(distFile)
        }
        uploadFileName = distFile.absolutePath

        val uploadListener = object : UploadCallback<QiniuUploadResp>() {
            override fun onFailure(e: ApiException?) {
            }

            override fun onFinish() {
            }

            // The URL is only logged; both files are deleted whether or not it is present.
            override fun onSuccess(i: Int, qiniuUploadResp: QiniuUploadResp?) {
                qiniuUploadResp?.url?.let { url ->
                    Log.e("commitVoiceLog", url)
                }
                file.delete()
                distFile.delete()
            }
        }

        val taskController = UploadTask(uploadListener)
        val context = MyApplication.getInstance().applicationContext
        if (TextUtils.isEmpty(uploadFileName)) {
            taskController.fail(ApiException("没文件"))
        }
        // The task is started before the token check, so both upload paths below report through
        // this same task.
        taskController.start()


        // 用户标识
        val uid: String = UserPrefs.getUserAccountInfo().getUid().toString()

        // 开始上传
        val resp: UploadTokenResp = UploadTokenResp()
        resp.setUpload_token(PreferenceStore.getInstance().getString("uploadToken_log"))
        resp.setExpires(PreferenceStore.getInstance().getLong("uploadExpires_log", -1L))
        resp.setAction(PreferenceStore.getInstance().getString("uploadAction_log"))
        resp.setUid(PreferenceStore.getInstance().getString("uploadUid_log"))
        // The cached token counts only if validate passes and it was stored for the current user
        // id.
        if (resp.validate() && resp.uid == uid) {
            resp.action
            val key: String = UploadHelper.buildLogKey(logReason, uploadFileName)
            UploadHelper.uploadByHashKey(resp.uploadToken, key, uploadFileName, taskController)
        } else {

            // The token request runs on the IO scheduler. Its result arrives on the main thread in
            // RtcLogSubscriber, which gets the uid, reason, copy path and task to continue.
            ApiClient(null).api.getUploadToken("rtclog")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RtcLogSubscriber(uid, context, logReason, uploadFileName, taskController))
        }

    }
}
