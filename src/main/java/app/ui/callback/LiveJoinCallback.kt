/*
 * Handles the server reply to joining a live room and drives all setup from it. On status "0" it
 * copies room fields into LiveChannelFragment, may schedule an invite dialog, and registers a
 * handler for the "agora_login_fail" event. It then builds an RtcEngine stored on the fragment's
 * LiveRoomSession, joins the RTC channel for video (mode 1) or audio (mode 2), and finally joins
 * the RTM channel. Channel and token from the reply are written into livePreEntity before the join
 * calls read them, so that order must be kept. Statuses "1" and "2" close the room; any other
 * status or a request exception exits it.
 */
package app.ui.callback

import android.os.Handler
import android.text.TextUtils
import android.view.SurfaceView
import app.click.CountDownStartListener
import app.helper.LiveBusHelper
import app.helper.LiveRoomSession
import app.helper.UrlUtils
import app.network.ApiObserver
import app.network.ApiException
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.rtm.RtmManager
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.LivePreEntity
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.google.gson.JsonObject
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import io.agora.rtc.RtcEngineConfig
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import java.io.File
import java.util.TimeZone

/**
 * Keeps no state of its own; every value is read from or written to liveFragment.
 */
class LiveJoinCallback(val liveFragment: LiveChannelFragment) : ApiObserver<JsonObject?>() {
    override fun onStart() {
    }

    override fun onSuccess(result: JsonObject?) {
        // Stops before touching the fragment once its activity is gone or finishing, so no engine
        // is created for a closed screen.
        if (liveFragment.activity == null || liveFragment.activity!!.isFinishing) {
            return
        }
        if (result == null) {
            return
        }
        // The status string picks the outcome: "0" means joined, "1" and "2" close the room,
        // anything else exits it.
        when (result["status"].asString) {
            "0" -> {
                result["num"].asString.toInt()
                liveFragment.watchNumber = result["watch_number"].asString.toInt()
                liveFragment.price = result["price"].asString.toInt()
                // Only the value 1 marks the user as banned; every other number gives false.
                liveFragment.isBan = result["is_ban"].asString.toInt() == 1
                liveFragment.region = result["region"].asString.toInt()
                // is_new is optional; the invite check runs only when it is present, equals 1 and
                // the live user's chat_type is 1.
                if (result.has("is_new")) {
                    val d = result["is_new"].asInt
                    val enterUserEntity = liveFragment.liveUser
                    if (enterUserEntity != null) {
                        if (d == 1 && enterUserEntity.chat_type == 1) {
                            // Invite only while fewer than three invites have been counted
                            val shouldInvite = if (UrlUtils.isSameLocalDay(
                                    PreferenceStore.getInstance().getLong("isShowLiveInviteTime", 0L),
                                    System.currentTimeMillis(),
                                    TimeZone.getDefault()
                                )
                                && PreferenceStore.getInstance().getInt("inviteNum", 0) < 3
                            ) {
                                true
                            } else {
                                // Together with the first branch this reduces to inviteNum below
                                // 3, whatever day is stored: with inviteNum 2 both the same-day
                                // and other-day cases give true, and with 3 both give false.
                                !UrlUtils.isSameLocalDay(
                                    PreferenceStore.getInstance().getLong("isShowLiveInviteTime", 0L),
                                    System.currentTimeMillis(),
                                    TimeZone.getDefault()
                                )
                                    &&
                                    PreferenceStore.getInstance().getInt("inviteNum", 0) < 3
                            }

                            if (shouldInvite) {
                                // Handler() binds to the calling thread's Looper, so the dialog is
                                // shown on that thread 5000 ms later.
                                Handler().postDelayed({ liveFragment.showInviteDialog() }, 5000L)
                            }
                        }
                    }
                }
                // Each entry arrives as a string and is parsed to an int, then appended without
                // clearing filterRegions, so entries already in the list stay.
                for (next in result["filter_region"].asJsonArray) {
                    liveFragment.filterRegions.add(next.asString.toInt())
                }
                val f2 = result["channel"].asString
                // An empty channel or token keeps the value already in livePreEntity, which the
                // join calls below then use.
                if (!TextUtils.isEmpty(f2)) {
                    liveFragment.livePreEntity.channel = f2
                }
                val f3 = result["token"].asString
                if (!TextUtils.isEmpty(f3)) {
                    liveFragment.livePreEntity.token = f3
                }
                // Checks the activity again, because the engine below needs it as its context.
                if (liveFragment.activity == null) {
                    return
                }
                // Routes string events named agora_login_fail to ChannelStatusHandler with code 1,
                // tied to liveFragment.
                LiveBusHelper.observeStringEvent(
                    "agora_login_fail",
                    liveFragment,
                    ChannelStatusHandler(liveFragment, 1) as (String) -> Unit
                )
                val kProperty: LiveRoomSession = liveFragment.liveRoomSession
                val activity = liveFragment.activity
                val liveMode: Int = liveFragment.livePreEntity.liveMode
                val entity: LivePreEntity = liveFragment.livePreEntity
                val dimensionsX: Int = entity.dimensions_x
                val dimensionsY: Int = entity.dimensions_y
                val framerate = entity.framerate
                val bitrate = entity.bitrate
                val orientation_mode = entity.orientation_mode
                val frame_rate_fps: VideoEncoderConfiguration.FRAME_RATE =
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15

                // Server framerates 1, 7, 10, 15, 24 and 30 map to the matching enum; any other
                // value, for example 20, falls back to 15 fps.
                val frame_rate: VideoEncoderConfiguration.FRAME_RATE =
                    when (framerate) {
                        1 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1
                        7 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7
                        10 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10
                        15 -> frame_rate_fps
                        24 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24
                        30 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30
                        else -> frame_rate_fps
                    }
                // Orientation 0 is adaptive, 1 fixed landscape, 2 fixed portrait; any other value
                // is adaptive.
                val oriMode = when (orientation_mode) {
                    0 -> VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
                    1 -> VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE
                    2 -> VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                    else -> VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
                }
                val dimensions = VideoEncoderConfiguration.VideoDimensions(dimensionsX, dimensionsY)
                // This encoder configuration is applied only in mode 1, below.
                val config = VideoEncoderConfiguration(dimensions, frame_rate, bitrate, oriMode)
                val mEventHandler = LiveChannelEventHandler(liveFragment)
                MyApplication.getInstance()
                val appId = MyApplication.appKey
                val logConfig = RtcEngineConfig.LogConfig()
                // Log directory under the app's files dir; mkdirs also creates missing parent
                // folders.
                val exportLogFile =
                    File(MyApplication.getInstance().applicationContext.filesDir.path + "/milsay/agora")
                if (!exportLogFile.exists()) {
                    exportLogFile.mkdirs()
                }
                try {
                    // Logs only errors into rtc.log with a file size of 2048. If this throws, a
                    // toast carrying the exception message is shown and engine creation still goes
                    // on with the log config as far as it got.
                    logConfig.level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_ERROR)
                    logConfig.filePath = exportLogFile.absolutePath + File.separator + "rtc.log"
                    logConfig.fileSize = 2048
                } catch (e2: Exception) {
                    LiveRoomSession.showToast("请授予秘密花园存储权限:" + e2.message)
                }
                val config2 = RtcEngineConfig()
                config2.mContext = activity
                config2.mAppId = appId
                config2.mEventHandler = mEventHandler
                config2.mLogConfig = logConfig
                try {
                    // A failing create is swallowed: the assignment is skipped, and the null check
                    // below decides whether any engine setup runs.
                    kProperty.rtcEngine = RtcEngine.create(config2)
                } catch (e3: Exception) {
                }
                val mRtcEngine = kProperty.rtcEngine
                if (mRtcEngine != null) {
                    mRtcEngine.setChannelProfile(1)
                    mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true)
                    // Mode 1 turns on video with dual streams and the encoder config. Mode 2 is
                    // audio only: recording and playback gain go to 400 and volume reports come
                    // every 200 ms with smoothing 3. Other modes set nothing here.
                    when (liveMode) {
                        1 -> {
                            mRtcEngine.enableVideo()
                            mRtcEngine.enableDualStreamMode(true)
                            mRtcEngine.setVideoEncoderConfiguration(config)
                        }
                        2 -> {
                            mRtcEngine.adjustRecordingSignalVolume(400)
                            mRtcEngine.adjustPlaybackSignalVolume(400)
                            mRtcEngine.enableAudioVolumeIndication(200, 3, true)
                        }
                        else -> {
                        }
                    }
                    // Runs after the mode switch, so in mode 2 the recording gain of 400 is
                    // overwritten to 100 and only playback stays at 400.
                    mRtcEngine.adjustRecordingSignalVolume(100)
                }
                // Set before the liveUser check, so it is assigned even when no channel is joined.
                liveFragment.giftResultHandler = GiftResultHandler(liveFragment)
                // Without a live user the method returns before both the RTC and the RTM joins.
                if (liveFragment.liveUser == null) {
                    return
                }
                // Only modes 1 and 2 join an RTC channel; for any other mode the RTM join below
                // still runs.
                when (liveFragment.livePreEntity.liveMode) {
                    1 -> {
                        run {
                            val channel = liveFragment.livePreEntity.channel
                            val role: Int = liveFragment.livePreEntity.role
                            val token = liveFragment.livePreEntity.token
                            val rtmUid = UserPrefs.rtmUid
                            val mRtcEngine2 = kProperty.rtcEngine
                            // return@run leaves only this run block, so a missing engine shows a
                            // failure toast but the RTM join below still happens.
                            if (mRtcEngine2 == null) {
                                LiveRoomSession.showToast("加入频道失败")
                                return@run
                            }
                            mRtcEngine2.setClientRole(role)
                            // Creates the renderer view from the application context, keeps it on
                            // the session for display, binds it as the local video canvas and
                            // starts the preview before joining.
                            val view: SurfaceView =
                                RtcEngine.CreateRendererView(MyApplication.getInstance().applicationContext)
                            kProperty.surfaceView = view
                            mRtcEngine2.setupLocalVideo(VideoCanvas(view, 1, 0))
                            mRtcEngine2.startPreview()
                            // Joins with the token and channel from livePreEntity, empty optional
                            // info, and the stored RTM uid as the user id.
                            mRtcEngine2.joinChannel(
                                token,
                                channel,
                                "",
                                rtmUid
                            )
                            // For role 2, local camera capture is switched off after joining, so
                            // that role sends no video.
                            if (role == 2) {
                                mRtcEngine2.enableLocalVideo(false)
                            }
                        }
                    }
                    2 -> {
                        run {
                            val channel = liveFragment.livePreEntity.channel
                            val role: Int = liveFragment.livePreEntity.role
                            val token = liveFragment.livePreEntity.token
                            val rtmUid = UserPrefs.rtmUid
                            val mRtcEngine2 = kProperty.rtcEngine
                            if (mRtcEngine2 == null) {
                                LiveRoomSession.showToast("加入频道失败")
                                return@run
                            }
                            mRtcEngine2.setClientRole(role)
                            // The audio mode sets the client role and joins directly, with no view
                            // or preview.
                            mRtcEngine2.joinChannel(
                                token,
                                channel,
                                "",
                                rtmUid
                            )
                        }
                    }
                }
                // Reached for every status-0 reply that has a live user, even when the RTC engine
                // could not be created.
                RtmManager.getInstance().joinChannel(
                    liveFragment.livePreEntity.channel,
                    liveFragment.rtmChannelListener,
                    ConfirmCallback(0, liveFragment) as () -> Unit,
                    CountDownStartListener(2, liveFragment)
                )
            }
            "1", "2" -> {
                // Shows the server's message, hides the loading dialog and closes the room.
                LiveRoomSession.showToast(result["msg"].asString)
                liveFragment.loadingDialog?.dismiss()
                liveFragment.closeRoom()
            }
            else -> {
                // Any unknown status is handled like a request failure: the server's message is
                // shown, then the room is exited.
                LiveRoomSession.showToast(result["msg"].asString)
                liveFragment.loadingDialog?.dismiss()
                liveFragment.exitRoom()
            }

        }
    }

    /**
     * A failed join request shows a failure toast, hides the loading dialog and exits the room,
     * the same as an unknown status.
     */
    override fun onException(exception: ApiException) {
        LiveRoomSession.showToast("加入失败")
        liveFragment.loadingDialog?.dismiss()
        liveFragment.exitRoom()
    }


}
