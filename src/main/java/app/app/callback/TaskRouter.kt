package app.callback

import android.app.Activity
import android.util.LongSparseArray
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ListenerSet
import com.alroza.milsay.R
import com.alroza.milsay.bean.FeedbackMsg
import com.alroza.milsay.ui.activity.FeedbackActivity
import com.alroza.milsay.ui.activity.MasterServiceEvaluationActivity
import com.alroza.milsay.ui.activity.VoiceActivity
import com.alroza.milsay.ui.fragment.MineFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.fragment.RecommendListFragment
import com.alroza.milsay.ui.widget.ColoredRatingBar
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFf1eSDK
import com.appsflyer.internal.AFf1gSDK
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dialog.ChoiceDialog
import app.helper.AccountLogoutHelper
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.urllauncher.Messages
import io.flutter.plugins.videoplayer.VideoPlayer
import io.flutter.plugins.videoplayer.platformview.PlatformVideoViewFactory
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManagerApi
import io.flutter.plugins.webviewflutter.PigeonApiAndroidMessage
import io.flutter.plugins.webviewflutter.PigeonApiClientCertRequest
import io.flutter.plugins.webviewflutter.PigeonApiCookieManager
import io.flutter.plugins.webviewflutter.PigeonApiFlutterAssetManager
import io.flutter.plugins.webviewflutter.PigeonApiHttpAuthHandler
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificate
import app.net.callback.UserPrefs

/**
 * One shared callback class whose behaviour is picked by kind; t must be the object that kind's
 * branch casts to, or the cast throws ClassCastException at call time. Methods with no kind check
 * use t the same way for every kind.
 */
class TaskRouter(private val kind: Int, private val t: Any) : ListenerSet.IterationFinishedEvent<Player.Listener>, ListenerSet.Event<Player.Listener>, vb.f_2, ColoredRatingBar.RatingBarChangeListener, ActivityResultCallback<ActivityResult>, com.google.android.material.tabs.d_2.b_2, ChoiceDialog.DialogConfirmListener, AFf1eSDK, r9.i_2.d_2.a_2, BasicMessageChannel.Reply<Any>, BasicMessageChannel.MessageHandler<Any>, com.netease.nimlib.net.a.d.b_2.a_2, com.netease.nimlib.q.e_2.a_2, PlatformVideoViewFactory.VideoPlayerProvider {
    override fun onRatingChanged(rating: Float) {
        val activity = t as MasterServiceEvaluationActivity

        activity.attitudeRating = rating
        activity.updateSubmitState()
    }

    /**
     * Wraps the raw flags in Player.Events so each listener receives the player's state and the
     * set of events from one iteration together.
     */
    override fun invoke(listener: Player.Listener, eventFlags: FlagSet) {
        val player = t as o1.g0_2
        listener.onEvents(player.f, Player.Events(eventFlags))
    }

    override fun onRequestHandled(which: Int) {
        AccountLogoutHelper.clearAccountData(t as Activity)
    }

    /**
     * Pull-to-refresh handler. Kind 5 refreshes feedback; every other kind is treated as the
     * recommend list.
     */
    override fun d(smartRefreshLayout: SmartRefreshLayout) {
        when (kind) {
            5 -> {
                val activity = t as FeedbackActivity

                // With no adapter yet nothing is loaded. An empty list passes 0; otherwise the id
                // of the first item is passed as the first argument, so newer messages are
                // requested relative to the top of the list.
                activity.adapter?.let {
                    val items = it.items
                    activity.loadMessages(if (items.isEmpty()) 0 else (items[0] as FeedbackMsg).id, 0)
                }
            }

            else -> {
                val recommendFragment = t as RecommendListFragment

                // Resetting pageIndex to 0 before loading makes the refresh start from the first
                // page rather than appending.
                recommendFragment.pageIndex = 0
                recommendFragment.loadRecommendList(false, true)
            }
        }
    }

    /**
     * Kind selects which Player.Listener callback runs: 2 track-selection parameters, 3 metadata,
     * any other kind video size. t must hold the matching payload type.
     */
    override fun invoke(listener: Player.Listener) {
        when (kind) {
            2 -> {
                val params = t as TrackSelectionParameters

                listener.onTrackSelectionParametersChanged(params)
            }

            3 -> {
                val metadata = t as Metadata

                listener.onMetadata(metadata)
            }

            else -> {
                val videoSize = t as VideoSize

                listener.onVideoSizeChanged(videoSize)
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            7 -> {
                val activity = t as VoiceActivity

                // A cancelled result does nothing. An OK result without an "index" extra is shown
                // as unsuccessful.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.hasExtra("index")) {
                        val index = data.getIntExtra("index", 0)

                        // Index 0, 1 and 2 map to the amounts 5, 10 and 20 in the success text;
                        // any other index shows no toast but the balance is still checked.
                        when (index) {
                            0 -> activity.showToast("${String.format(activity.getString(R.string.pay_result_success), 5)}")

                            1 -> activity.showToast("${String.format(activity.getString(R.string.pay_result_success), 10)}")

                            2 -> activity.showToast("${String.format(activity.getString(R.string.pay_result_success), 20)}")

                        }

                        activity.checkBalance()
                    } else {
                        activity.showToast(activity.getString(R.string.pay_result_unsuccessful))
                    }
                }
            }

            9 -> {
                val fragment = t as MineFragment

                // The avatar reload is skipped when the fragment is detached, but loadProfile
                // below still runs in both cases.
                fragment.activity?.let { activity ->
                    val url = UserPrefs.getPerson().photo

                    val binding = fragment.binding

                    // Glide is only started when the activity passes the helper's validity check.
                    if (ActivityCompatHelper.assertValidRequest(activity)) {
                        com.bumptech.glide.b_2.b(activity).c(activity).l(url).G(binding.avatarImage)
                    }

                }

                fragment.loadProfile()
            }

            else -> {
                val fragment = t as NewGardenFragment

                fragment.requestPraise(2)
            }

        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (kind) {
            // Every path replies exactly once: a map holding "result" on success or "error" on a
            // thrown Error or RuntimeException. Other exception types escape without a reply.
            17 -> {
                val api = t as r9.i_2.f_2
                val result = HashMap<String, Any?>()
                try {
                    val params = (message as ArrayList<*>)[0] as r9.i_2.a_2?
                    if (params == null) {
                        throw NullPointerException("paramArg unexpectedly null.")
                    }
                    val plugin = api as r9.g_2
                    if (plugin.c == null) {
                        throw RuntimeException("FlutterBoostPlugin might *NOT* set delegate!")
                    }

                    // The delegate is checked for null first, so this call cannot fail on a
                    // missing delegate.
                    plugin.c.c()
                    val uniqueId = params.d ?: throw RuntimeException("Oops!! The unique id is null!")

                    val containers = s9.b_2.a_2.a.a
                    // An unknown unique id is not an error; the lookup yields null and the reply
                    // still reports success.
                    val container = if (containers.containsKey(uniqueId)) containers[uniqueId] as s9.e_2? else null
                    container?.d(params.e)
                    result["result"] = null
                    reply.reply(result)
                } catch (exception: Error) {
                    result["error"] = r9.i_2.a(exception)
                    reply.reply(result)
                } catch (exception: RuntimeException) {
                    result["error"] = r9.i_2.a(exception)
                    reply.reply(result)
                }
            }

            21 -> {
                io.flutter.plugins.urllauncher.a_2.f(t as Messages.UrlLauncherApi, message, reply)
            }

            23 -> {
                AndroidWebkitLibraryPigeonInstanceManagerApi.a(t as AndroidWebkitLibraryPigeonInstanceManager, message, reply)
            }

            24 -> {
                PigeonApiAndroidMessage.a(t as PigeonApiAndroidMessage, message, reply)
            }

            25 -> {
                PigeonApiClientCertRequest.b(t as PigeonApiClientCertRequest, message, reply)
            }

            26 -> {
                PigeonApiCookieManager.d(t as PigeonApiCookieManager, message, reply)
            }

            27 -> {
                PigeonApiFlutterAssetManager.a(t as PigeonApiFlutterAssetManager, message, reply)
            }

            28 -> {
                PigeonApiHttpAuthHandler.a(t as PigeonApiHttpAuthHandler, message, reply)
            }

            else -> {
                PigeonApiSslCertificate.d(t as PigeonApiSslCertificate, message, reply)
            }
        }
    }

    /**
     * Kind 15 ignores the reply; every other kind forwards null to t, discarding the received
     * value.
     */
    override fun reply(reply: Any?) {
        when (kind) {
            15 -> {
            }

            else -> {
                (t as r9.i_2.d_2.a_2).reply(null)
            }

        }

    }

    override fun getVideoPlayer(key: Long): VideoPlayer? {
        // Returns null when no player is stored under the key.
        return (t as LongSparseArray<*>).get(key) as VideoPlayer?
    }

    override fun onRemoteConfigUpdateFinished(sdk: AFf1gSDK) {
        AFb1vSDK.c(t as AFb1vSDK, sdk)
    }

    override fun onResponse(callbackId: String?, responseCode: Int, response: Throwable?) {
        com.netease.nimlib.c.b_2.a(t as com.netease.nimlib.c.b_2, callbackId, responseCode, response)
    }

    /**
     * Kind 19 transforms against a List; any other kind against a Set. In both the item must be an
     * IMMessage.
     */
    override fun transform(item: Any?): Any? {
        return when (kind) {
            19 -> {
                com.netease.nimlib.l.j_2.d(t as List<*>, item as IMMessage)
            }

            else -> com.netease.nimlib.session.a.c_2.l(t as Set<*>, item as IMMessage)
        }

    }
}
