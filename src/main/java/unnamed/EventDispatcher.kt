package unnamed

import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.webkit.SslErrorHandler
import app.ui.callback.FilterResultObserver
import activityresult.ResultCallback
import activityresult.ResultData
import ag.MessageErrors
import androidx.appcompat.widget.n0_2
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.FilterRequestBody
import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.ui.activity.TracelessExplainActivity
import com.alroza.milsay.ui.activity.VoiceActivity
import com.alroza.milsay.ui.activity.VoiceGoToChatActivity
import com.alroza.milsay.ui.activity.liveGift.Model.LiveGiftBean
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.alroza.milsay.ui.fragment.SystemNewsFragment
import com.appsflyer.AppsFlyerLib
import com.netease.nimlib.sdk.msg.model.SessionAckInfo
import com.umeng.commonsdk.listener.OnGetOaidListener
import h1.MediaDetails
import h1.OutputDeviceInfo
import h1.PlaybackPlayer
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.pathprovider.Messages
import io.flutter.plugins.webviewflutter.PigeonApiGeolocationPermissionsCallback
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificate
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificateDName
import io.flutter.plugins.webviewflutter.PigeonApiView
import io.flutter.plugins.webviewflutter.PigeonApiWebChromeClient
import j0.ValueConsumer
import k1.ItemConsumer
import k1.MediaUtil
import k1.SubmitClickListener
import app.helper.StartRequestListener
import app.helper.UrlUtils
import l3.CueBatch
import l3.CueSerializer
import l3.SubtitleReader
import app.helper.AppsFlyerHelper
import m5.ChoiceDialog
import n1.EventRelay
import o2.BinarySeeker
import o2.StreamInfo
import r9.RouterMessages
import t1.DrmEvents
import tb.RefreshView
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import vb.LoadMoreListener
import app.network.ApiClient
import app.network.RxFragmentTransformer

/**
 * Shared callback implementation; [kind] selects which behaviour runs on [target].
 */
class EventDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) :
    BasicMessageChannel.MessageHandler<Any?>, SubmitClickListener.Event<Any?>, ItemConsumer<Any?>,
    androidx.media3.exoplayer.rtsp.b_2.a_2, BinarySeeker.TimestampConverter, EventRelay.Receiver,
    OnGetOaidListener, ResultCallback<Any?>, ChoiceDialog.DialogConfirmListener, LoadMoreListener,
    ValueConsumer<Any?>, BasicMessageChannel.Reply<Any?>, com.netease.nimlib.q.e_2.a_2,
    KeyEventChannel.EventResponseHandler {

    override fun toTargetTime(timeUs: Long): Long {
        val streamInfo = target as StreamInfo
        return MediaUtil.clamp(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L)
    }

    override fun accept(value: Any?) {
        when (kind) {
            5 -> {
                val error = target as Throwable
                (value as DrmEvents.Listener).onManagerError(error as Exception)
            }

            else -> {
                val reader = target as SubtitleReader
                val cueBatch = value as CueBatch
                val startTimeUs = cueBatch.startTimeUs
                val data = CueSerializer.serialize(cueBatch.cues, cueBatch.durationUs)
                val sample = SubtitleReader.Sample(startTimeUs, data)
                reader.samples.add(sample)
                val seekTimeUs = reader.seekTimeUs
                if (seekTimeUs == -9223372036854775807L || cueBatch.startTimeUs >= seekTimeUs) {
                    reader.writeSample(sample)
                }
            }
        }
    }

    override fun onLoadMore(refreshView: RefreshView) {
        val fragment = target as SystemNewsFragment
        val adapter = fragment.adapter!!
        // Continue after the last loaded item.
        val lastId: String = if (adapter.itemCount == 0) {
            ""
        } else {
            adapter.items[adapter.itemCount - 1].id
        }
        fragment.loadData(lastId)
    }

    override fun onConfirm(which: Int) {
        when (kind) {
            13 -> {
                val activity = target as VoiceGoToChatActivity
                if (!TextUtils.isEmpty(activity.url)) {
                    UrlUtils.open(activity, activity.url)
                }
            }

            else -> {
                val handler = target as SslErrorHandler
                handler.proceed()
            }
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            2 -> {
                val mediaDetails = target as MediaDetails
                (listener as PlaybackPlayer.Listener).onMediaMetadataChanged(mediaDetails)
            }

            3 -> {
                val cues = target as List<Nothing>
                (listener as PlaybackPlayer.Listener).onCues(cues)
            }

            else -> {
                val deviceInfo = target as OutputDeviceInfo
                (listener as PlaybackPlayer.Listener).onDeviceInfoChanged(deviceInfo)
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            11 -> {
                val activity = target as TracelessExplainActivity
                val activityResult = result as ResultData
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    if (data != null) {
                        activity.selectedType = data.getIntExtra("type", 0)
                        activity.finish()
                    }
                }
            }

            12 -> {
                val activity = target as VoiceActivity
                val activityResult = result as ResultData
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    if (data != null) {
                        val giftBean = data.getSerializableExtra("liveGiftBean") as LiveGiftBean?
                        if (giftBean != null && activity.giftManager != null) {
                            val entity = LiveMsgEntity()
                            entity.setType(16)
                            val gift = LiveMsgEntity.Gift()
                            gift.setGiftCnt(giftBean.getCount())
                            gift.setSvgUrl(giftBean.getCartoon_url())
                            gift.setGiftUrl(giftBean.getImg())
                            if (!TextUtils.isEmpty(gift.getGiftUrl()) && !TextUtils.isEmpty(gift.getSvgUrl())
                                && gift.getGiftCnt() != 0
                            ) {
                                entity.setGift(gift)
                                if (!TextUtils.isEmpty(UserPrefs.getUserInfo().getNickName())) {
                                    entity.setName(UserPrefs.getUserInfo().getNickName())
                                } else {
                                    entity.setName(UserPrefs.getUid().toString())
                                }
                                entity.setTargetUid(UserPrefs.getUid())
                                activity.giftManager.showGift(entity)
                                activity.runOnUiThread(n0_2(14, activity))
                            }
                        }
                    }
                }
            }

            else -> {
                val fragment = target as LiveChannelFragment
                val activityResult = result as ResultData
                Log.e("TAG", "mChatStartForResult$activityResult")
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    Log.e("TAG", "mChatStartForResult2$data")
                    if (data != null) {
                        val isSend = data.getBooleanExtra("isSend", false)
                        val content = data.getStringExtra("content")
                        Log.e("TAG", "mChatStartForResult3$isSend----$content")
                        if (isSend) {
                            if (!fragment.isChatDisabled) {
                                val client = ApiClient(null)
                                val body = FilterRequestBody(
                                    content,
                                    fragment.channelInfo.getChannel(), "text"
                                )
                                client.api.filterMessage(body).compose(RxFragmentTransformer(fragment))
                                    .subscribe(FilterResultObserver(fragment))
                            }
                        } else {
                            fragment.pendingContent = content
                        }
                    }
                }
            }
        }
    }

    override fun onGetOaid(oaid: String?) {
        val application = target as MyApplication
        if (!TextUtils.isEmpty(oaid)) {
            PreferenceStore.getInstance().put("oaid", oaid!!)
        }
        if (oaid != null) {
            val appsFlyer = AppsFlyerLib.getInstance()
            var oaidData: String = oaid
            if (oaidData.length == 0) {
                AppsFlyerHelper.fetchDeviceId(application)
                oaidData = ""
            }
            appsFlyer.setOaidData(oaidData)
            AppsFlyerLib.getInstance().setOutOfStore(AppsFlyerHelper.getOutOfStoreChannel())
            AppsFlyerLib.getInstance().setDebugLog(false)
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, application)
            AppsFlyerLib.getInstance().start(application, "YOUR_APPSFLYER_DEV_KEY", StartRequestListener())
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            0 -> {
                val api = target as ToggleHostApi
                val wrapped: List<Any?> = try {
                    listOf(api.isEnabled())
                } catch (exception: Throwable) {
                    MessageErrors.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            22 -> io.flutter.plugins.pathprovider.c_2.e(target as Messages.PathProviderApi, message, reply)
            23 -> io.flutter.plugins.urllauncher.a_2.d(
                target as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi, message,
                reply
            )

            24 -> PigeonApiGeolocationPermissionsCallback.Companion
                .a(target as PigeonApiGeolocationPermissionsCallback, message, reply)

            25 -> PigeonApiSslCertificate.Companion.e(target as PigeonApiSslCertificate, message, reply)
            26 -> PigeonApiSslCertificateDName.Companion.b(target as PigeonApiSslCertificateDName, message, reply)
            27 -> PigeonApiView.Companion.a(target as PigeonApiView, message, reply)
            else -> PigeonApiWebChromeClient.Companion.d(target as PigeonApiWebChromeClient, message, reply)
        }
    }

    override fun reply(value: Any?) {
        (target as RouterMessages.DartRouterApi.Reply<Void?>).reply(null)
    }

    override fun onFrameworkResponse(isEventHandled: Boolean) {
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, isEventHandled)
    }

    override fun transform(value: Any?): Any? {
        return when (kind) {
            19 -> com.netease.nimlib.d.c.g.a_2.d(target as com.netease.nimlib.d.c.g.a_2, value as Pair<*, *>)
            else -> com.netease.nimlib.l.b_2.c(target as com.netease.nimlib.l.b_2, value as SessionAckInfo)
        }
    }
}
