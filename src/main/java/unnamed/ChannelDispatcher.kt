package unnamed

import android.util.Pair
import android.widget.EditText
import ag.MessageErrors
import com.alroza.milsay.ui.activity.MasterServiceEvaluationActivity
import com.alroza.milsay.ui.fragment.AttentionFragment
import com.alroza.milsay.ui.fragment.CompanyFragment
import com.alroza.milsay.ui.fragment.FollowFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.fragment.PrivateChatFragment
import com.alroza.milsay.ui.fragment.SystemNewsFragment
import com.alroza.milsay.ui.widget.ColoredRatingBar
import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import f2.LiveChannelDialogAction
import h1.PlaybackPlayer
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.pathprovider.Messages
import io.flutter.plugins.webviewflutter.PigeonApiCertificate
import io.flutter.plugins.webviewflutter.PigeonApiCookieManager
import io.flutter.plugins.webviewflutter.PigeonApiHttpAuthHandler
import io.flutter.plugins.webviewflutter.PigeonApiPermissionRequest
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificate
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificateDName
import io.flutter.plugins.webviewflutter.PigeonApiSslError
import io.flutter.plugins.webviewflutter.PigeonApiWebChromeClient
import io.flutter.plugins.webviewflutter.PigeonApiWebStorage
import io.flutter.plugins.webviewflutter.PigeonApiWebViewClient
import j1.SubtitleCues
import k1.SubmitClickListener
import m5.ChoiceDialog
import app.handlers.PlayerEngine
import r9.RouterMessages
import r9.RouterPlugin
import tb.RefreshView
import vb.LoadMoreListener
import vb.RefreshListener

/**
 * Shared callback implementation; [kind] selects which behaviour runs on [target].
 */
class ChannelDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : BasicMessageChannel.MessageHandler<Any?>, SubmitClickListener.Event<Any?>, LiveChannelDialogAction.Mapper,
    ColoredRatingBar.OnRatingChangeListener, ChoiceDialog.DialogConfirmListener, RefreshListener,
    LoadMoreListener, com.netease.nimlib.q.e_2.a_2, BasicMessageChannel.Reply<Any?> {

    override fun onRatingChanged(rating: Float) {
        val activity = target as MasterServiceEvaluationActivity
        activity.rating = rating
        activity.onRatingUpdated()
    }

    override fun onLoadMore(refreshView: RefreshView) {
        when (kind) {
            8 -> {
                val fragment = target as FollowFragment
                fragment.page++
                fragment.loadData(fragment.type)
            }

            else -> {
                val fragment = target as NewGardenFragment
                fragment.loadData(3)
            }
        }
    }

    override fun onConfirm(which: Int) {
        when (kind) {
            5 -> {
                val holder = target as ChoiceDialog.Host
                val dialog = holder.getOwner().dialog
                dialog?.dismiss()
            }

            else -> (target as EditText).setText("")
        }
    }

    override fun onRefresh(layout: SmartRefreshLayout) {
        when (kind) {
            6 -> {
                val fragment = target as AttentionFragment
                fragment.refresh()
            }

            7 -> {
                val fragment = target as CompanyFragment
                fragment.refresh()
            }

            10 -> {
                val fragment = target as PrivateChatFragment
                fragment.refreshList()
                fragment.refreshHeader()
                fragment.binding.refreshLayout.q(true)
            }

            else -> {
                val fragment = target as SystemNewsFragment
                fragment.loadData("")
            }
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> {
                val player = target as PlayerEngine
                (listener as PlaybackPlayer.Listener).onAvailableCommandsChanged(player.availableCommands)
            }

            else -> {
                val cues = target as SubtitleCues
                (listener as PlaybackPlayer.Listener).onCues(cues)
            }
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            0 -> {
                val api = target as ToggleHostApi
                val args = message as List<Any?>
                val msgArg = args[0] as ToggleMessage
                val wrapped: List<Any?> = try {
                    api.toggle(msgArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    MessageErrors.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            13 -> {
                val api = target as RouterMessages.HostRouterApi
                val wrapped = HashMap<String, Any?>()
                try {
                    val stackArg = (message as ArrayList<*>)[0] as RouterMessages.StackState?
                    if (stackArg == null) {
                        throw NullPointerException("stackArg unexpectedly null.")
                    }
                    (api as RouterPlugin).stackState = stackArg
                    wrapped["result"] = null
                } catch (exception: Error) {
                    wrapped["error"] = RouterMessages.wrapError(exception)
                } catch (exception: RuntimeException) {
                    wrapped["error"] = RouterMessages.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            18 -> io.flutter.plugins.pathprovider.c_2.d(target as Messages.PathProviderApi, message, reply)
            19 -> io.flutter.plugins.urllauncher.a_2.c(
                target as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi, message,
                reply
            )

            20 -> PigeonApiCertificate.Companion.a(target as PigeonApiCertificate, message, reply)
            21 -> PigeonApiCookieManager.Companion.a(target as PigeonApiCookieManager, message, reply)
            22 -> PigeonApiHttpAuthHandler.Companion.c(target as PigeonApiHttpAuthHandler, message, reply)
            23 -> PigeonApiPermissionRequest.Companion.a(target as PigeonApiPermissionRequest, message, reply)
            24 -> PigeonApiSslCertificate.Companion.a(target as PigeonApiSslCertificate, message, reply)
            25 -> PigeonApiSslCertificateDName.Companion.c(target as PigeonApiSslCertificateDName, message, reply)
            26 -> PigeonApiSslError.Companion.a(target as PigeonApiSslError, message, reply)
            27 -> PigeonApiWebChromeClient.Companion.a(target as PigeonApiWebChromeClient, message, reply)
            28 -> PigeonApiWebStorage.Companion.a(target as PigeonApiWebStorage, message, reply)
            else -> PigeonApiWebViewClient.Companion.a(target as PigeonApiWebViewClient, message, reply)
        }
    }

    override fun reply(value: Any?) {
        KeyEventChannel.a(target as KeyEventChannel.EventResponseHandler, value)
    }

    override fun transform(value: Any?): Any? {
        return when (kind) {
            14 -> com.netease.nimlib.d.b.h.c_2.d(
                target as com.netease.nimlib.d.b.h.c_2,
                value as MsgDeleteSelfOption
            )

            15 -> (target as Set<String>).contains(value as String)
            else -> com.netease.nimlib.session.a.c_2.p(
                target as com.netease.nimlib.session.a.c_2,
                value as Pair<*, *>
            )
        }
    }
}
