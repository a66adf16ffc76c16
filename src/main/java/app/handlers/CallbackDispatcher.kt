package app.handlers

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.webkit.SslErrorHandler
import app.adapter.CardAdapter
import app.dialog.ChoiceDialog
import app.helper.ArrayHelper
import app.helper.LiveBusHelper
import app.helper.PermissionChecker
import app.media.AudioAttributes
import app.media.Player
import app.media.TrackGroups
import app.media.event.Event
import app.media.selection.TrackSelector
import app.media.util.Consumer
import app.media.util.ListenerSet
import app.network.ApiClient
import app.network.RxFragmentTransformer
import app.pigeon.PigeonApiImpl
import app.pigeon.PigeonMessages
import app.result.ActivityResult
import app.result.ResultCallback
import app.ui.ContextListener
import app.ui.callback.ChannelDialogSubscriber
import app.ui.callback.LiveChannelDialogCallback
import com.alroza.milsay.R
import com.alroza.milsay.bean.MarkRequestBody
import com.alroza.milsay.ui.activity.RenewReminderDialog
import com.alroza.milsay.ui.activity.VoiceActivity
import com.alroza.milsay.ui.fragment.MineFragment
import com.netease.nimlib.network.NetworkBroadcastReceiver
import com.netease.nimlib.sdk.msg.model.IMMessage
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.pathprovider.Messages
import io.flutter.plugins.webviewflutter.PigeonApiClientCertRequest
import io.flutter.plugins.webviewflutter.PigeonApiCookieManager
import io.flutter.plugins.webviewflutter.PigeonApiCustomViewCallback
import io.flutter.plugins.webviewflutter.PigeonApiFlutterAssetManager
import io.flutter.plugins.webviewflutter.PigeonApiJavaScriptChannel
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificate
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificateDName
import io.flutter.plugins.webviewflutter.PigeonApiSslErrorHandler
import io.flutter.plugins.webviewflutter.PigeonApiView

/**
 * Shared callback; [type] selects which behaviour a multi-case callback runs.
 */
class CallbackDispatcher(
    @JvmField val type: Int,
    @JvmField val context: Any?
) : ListenerSet.Event<Player.Listener>,
    PlayerEvents.Consumer,
    TrackSelector.TrackInfo.Factory<TrackSelector.AudioTrackInfo>,
    Consumer<Event?>,
    ResultCallback<Any?>,
    CardAdapter.OnItemClickListener,
    ContextListener,
    ChoiceDialog.ChoiceListener,
    BasicMessageChannel.MessageHandler<Any?>,
    NetworkBroadcastReceiver.a_2,
    com.netease.nimlib.q.e_2.a_2<IMMessage?, Any?> {

    /**
     * context must be a LiveChannelDialogCallback. The request is bound to the fragment, and the
     * subscriber gets the dialog.
     */
    override fun onItemClick(position: Int, text: String?, dialog: Dialog?) {
        val fragment = (context as LiveChannelDialogCallback).fragment
        val channelId = fragment.channelId
        val client = ApiClient(null)
        val body = MarkRequestBody(text, 1)
        client.api.markChannel(channelId, body).compose(RxFragmentTransformer(fragment))
            .subscribe(ChannelDialogSubscriber(fragment, dialog))
    }

    /**
     * context must be the builder, and each event is added to it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(event: Event?) {
        (context as com.google.common.collect.w_2.a_2<Event?>).c(event)
    }

    /**
     * This builds one info per track in the group, so formatSupport needs at least
     * trackGroup.length entries or indexing throws.
     */
    override fun create(
        rendererIndex: Int,
        trackGroup: TrackGroups,
        formatSupport: IntArray
    ): com.google.common.collect.p0_2<TrackSelector.AudioTrackInfo> {
        // context holds the selector parameters, which may be null. Every track gets the same
        // parameters.
        val parameters = context as TrackSelector.Parameters?
        val builder = com.google.common.collect.w_2.a_2<TrackSelector.AudioTrackInfo>()
        for (trackIndex in 0 until trackGroup.length) {
            builder.c(
                TrackSelector.AudioTrackInfo(
                    rendererIndex,
                    trackGroup,
                    trackIndex,
                    parameters,
                    formatSupport[trackIndex]
                )
            )
        }
        return builder.f()
    }

    override fun onChoice(which: Int) {
        val handler = context as SslErrorHandler
        handler.cancel()
    }

    /**
     * Type 0 forwards audio attributes held in context. Any other type reads metadata from the
     * player behind a ComponentListener.
     */
    override fun invoke(listener: Player.Listener) {
        when (type) {
            0 -> {
                val attributes = context as AudioAttributes?
                listener.onAudioAttributesChanged(attributes)
            }
            else -> {
                val componentListener = context as PlayerImpl.ComponentListener
                listener.onMediaMetadataChanged(componentListener.`this$0`.mediaMetadata)
            }
        }
    }

    /**
     * type picks the handler, and context must match that handler's class or the cast throws.
     */
    override fun onActivityResult(result: Any?) {
        when (type) {
            5 -> {
                val mActivity = context as RenewReminderDialog
                val result = result as ActivityResult
                // Nothing happens, not even finish, unless the result is RESULT_OK.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.hasExtra("index")) {
                        // Index 0, 1 and 2 show the success toast with 5, 10 and 20. Any other
                        // index shows no toast, but the recharge event is still posted.
                        when (data.getIntExtra(
                            "index",
                            0
                        )) {
                            0 -> mActivity.showToast(
                                String.format(
                                    mActivity.getString(R.string.buycallcountsuccess),
                                    5
                                )
                            )
                            1 -> mActivity.showToast(
                                String.format(
                                    mActivity.getString(R.string.buycallcountsuccess),
                                    10
                                )
                            )
                            2 -> mActivity.showToast(
                                String.format(mActivity.getString(R.string.buycallcountsuccess), 20)
                            )
                        }
                        LiveBusHelper.postString("recharge_succeed", "recharge_succeed")
                    } else {
                        mActivity.showToast(mActivity.getString(R.string.buycallcountfailed))
                    }
                    mActivity.finish()
                }
            }
            // This branch ignores the result and checks the microphone permission again directly.
            7 -> {
                val activity = context as VoiceActivity
                val denyList = ArrayList<String>()
                if (PermissionChecker.hasPermissions(
                        activity,
                        ArrayHelper.asList(Manifest.permission.RECORD_AUDIO)
                    )
                ) {
                    activity.initRtcEngine()
                    val rtcEngine = activity.rtcEngine
                    // A negative return from setEnableSpeakerphone means switching to the earpiece
                    // failed. A null engine is skipped silently.
                    if (rtcEngine != null && rtcEngine.setEnableSpeakerphone(false) < 0) {
                        activity.showToast("切换到听筒失败")
                    }
                } else {
                    activity.showMessage(activity.getString(R.string.there_is_no_microphone_permission))
                    // Without the permission the call is ended, not retried.
                    activity.finishCall()
                }
            }
            else -> {
                // Every other type is treated as the MineFragment incognito result.
                val fragment = context as MineFragment
                val result = result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // A missing "type" extra reads as 0 and deselects the switch. A value of 1
                        // sets incognito to 0, and other values are ignored.
                        when (data.getIntExtra("type", 0)) {
                            0 -> {
                                fragment.binding.incognitoSwitch.isSelected = false
                            }
                            1 -> fragment.setIncognito(0)
                        }
                    }
                }
            }
        }
    }

    /**
     * type again picks the API, and context must be that API's instance.
     */
    override fun onMessage(restResult: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (type) {
            12 -> {
                val api = context as PigeonMessages.Api
                val wrapped = HashMap<String, Any?>()
                // The reply map always holds exactly one key: "result" set to null on success, or
                // "error".
                try {
                    val argsArg = (restResult as ArrayList<*>)[0] as PigeonMessages.Request?
                    if (argsArg == null) {
                        // A null first argument becomes an "error" reply through the
                        // RuntimeException catch.
                        throw NullPointerException("paramArg unexpectedly null.")
                    }
                    (api as PigeonApiImpl).withValue(argsArg)
                    wrapped["result"] = null
                } catch (exception: Error) {
                    wrapped["error"] = PigeonMessages.convertListToMap(exception)
                } catch (exception: RuntimeException) {
                    wrapped["error"] = PigeonMessages.convertListToMap(exception)
                }

                reply.reply(wrapped)
                // return keeps this branch from reaching the delegating branches below.
                return
            }
            // Types 15 to 24 delegate decoding and the reply to the matching API helper.
            15 -> io.flutter.plugins.pathprovider.c_2.f(
                context as Messages.PathProviderApi,
                restResult,
                reply
            )
            16 -> io.flutter.plugins.urllauncher.a_2.e(
                context as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi,
                restResult,
                reply
            )
            17 -> PigeonApiClientCertRequest.a(
                context as PigeonApiClientCertRequest,
                restResult,
                reply
            )
            18 -> PigeonApiCookieManager.c(
                context as PigeonApiCookieManager,
                restResult,
                reply
            )
            19 -> PigeonApiCustomViewCallback.a(
                context as PigeonApiCustomViewCallback,
                restResult,
                reply
            )
            20 -> PigeonApiFlutterAssetManager.b(
                context as PigeonApiFlutterAssetManager,
                restResult,
                reply
            )
            21 -> PigeonApiJavaScriptChannel.a(
                context as PigeonApiJavaScriptChannel,
                restResult,
                reply
            )
            22 -> PigeonApiSslCertificate.b(
                context as PigeonApiSslCertificate,
                restResult,
                reply
            )
            23 -> PigeonApiSslCertificateDName.a(
                context as PigeonApiSslCertificateDName,
                restResult,
                reply
            )
            24 -> PigeonApiSslErrorHandler.b(
                context as PigeonApiSslErrorHandler,
                restResult,
                reply
            )
            else -> PigeonApiView.d(context as PigeonApiView, restResult, reply)
        }
    }

    override fun onNetworkBroadcastCallback(connected: Boolean, info: com.netease.nimlib.network.a.a_2?) {
        com.netease.nimlib.network.a_2.b(context as com.netease.nimlib.network.a_2, connected, info)
    }

    override fun transform(message: IMMessage?): Any? {
        return com.netease.nimlib.session.k_2.c(context as String?, message)
    }
}
