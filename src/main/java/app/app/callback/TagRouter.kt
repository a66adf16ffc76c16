package app.callback

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.alroza.milsay.bean.FeedbackMsg
import com.alroza.milsay.ui.activity.FeedbackActivity
import com.alroza.milsay.ui.activity.MasterServiceEvaluationActivity
import com.alroza.milsay.ui.activity.VoiceActivity
import com.alroza.milsay.ui.fragment.FollowFragment
import com.alroza.milsay.ui.fragment.LiveFragment
import com.alroza.milsay.ui.fragment.MineFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.fragment.RecommendListFragment
import com.alroza.milsay.ui.widget.ColoredRatingBar
import com.mixpush.vivo.VivoPushProvider
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.vivo.push.IPushActionListener
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.sharedpreferences.Messages
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManagerApi
import io.flutter.plugins.webviewflutter.PigeonApiClientCertRequest
import io.flutter.plugins.webviewflutter.PigeonApiCookieManager
import io.flutter.plugins.webviewflutter.PigeonApiDownloadListener
import io.flutter.plugins.webviewflutter.PigeonApiFlutterAssetManager
import io.flutter.plugins.webviewflutter.PigeonApiHttpAuthHandler
import io.flutter.plugins.webviewflutter.PigeonApiPermissionRequest
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificate
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificateDName
import io.flutter.plugins.webviewflutter.PigeonApiSslError
import datepicker.BirthDatePickerDialog
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs

/**
 * Kind-dispatched callback class like TaskRouter; t must match the type cast in the branch for the
 * given kind.
 */
class TagRouter(private val kind: Int, private val t: Any) : InputConnectionCompat.OnCommitContentListener, o1.j0_2.e_2, x1.q_2.f_2, vb.e_2, ColoredRatingBar.RatingBarChangeListener, BirthDatePickerDialog.Listener, ActivityResultCallback<ActivityResult>, vb.f_2, BasicMessageChannel.MessageHandler<Any>, IPushActionListener, com.netease.nimlib.q.e_2.a_2 {
    override fun onRatingChanged(rating: Float) {
        val activity = t as MasterServiceEvaluationActivity

        activity.serviceRating = rating
        activity.updateSubmitState()
    }

    /**
     * Load-more handler. Kind 4 requests feedback older than the last item, passing its id as the
     * second argument, or 0 when the list is empty; nothing happens without an adapter.
     */
    override fun b(pullUpRefreshLayout: tb.e_2) {
        when (kind) {
            4 -> {
                val activity = t as FeedbackActivity

                activity.adapter?.let {
                    val items = it.items
                    activity.loadMessages(0, if (items.isEmpty()) 0 else (items[items.size - 1] as FeedbackMsg).id)
                }
            }

            else -> {
                val recommendFragment = t as RecommendListFragment

                // Advancing pageIndex before loading makes the request fetch the next page and
                // append it.
                recommendFragment.pageIndex++
                recommendFragment.loadRecommendList(false, false)
            }
        }
    }

    /**
     * Returns 1 when the codec's MIME type matches the format's own type or the alternative type
     * derived for it, and the codec also passes the format check; otherwise 0.
     */
    override fun c(codecInfo: Any?): Int {
        val format = t as h1.n

        val info = codecInfo as x1.l_2

        val mimeType = info.b

        return if ((mimeType == format.n || mimeType == x1.q_2.b(format)) && info.c(format, false)) {
            1
        } else {
            0
        }
    }

    override fun d(smartRefreshLayout: SmartRefreshLayout) {
        when (kind) {
            8 -> {
                val fragment = t as FollowFragment

                fragment.page = 0
                fragment.loadFollowList(fragment.followType)
            }

            9 -> {
                val fragment = t as LiveFragment

                fragment.requestLiveList()
            }

            else -> {
                val fragment = t as NewGardenFragment

                // Order matters: the header refresh only happens for the "shudong" mode while
                // auditing, before the questions are reloaded.
                if ("shudong" == fragment.mode && UserPrefs.isAuditing()) {
                    fragment.refreshHeaderView()
                }

                fragment.loadQuestions(2)

                // The extra sections are reloaded only while auditing; otherwise only the
                // questions refresh.
                if (UserPrefs.isAuditing()) {
                    fragment.loadAstroInfo()
                    fragment.loadSecretGarden()
                    fragment.loadBanner()
                    fragment.loadEntrances()
                }
            }

        }
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = t as View
        var opts = opts

        // Read permission is requested only on API 25 and up and only when the grant flag is set;
        // if the request fails, the content is rejected instead of being inserted without access.
        if (Build.VERSION.SDK_INT >= 25 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfoCompatApi25: Parcelable? = inputContentInfo.unwrap() as Parcelable?
            if (opts == null) {
                opts = Bundle()
            } else {
                // opts is copied before the input-content info is added, so the caller's Bundle is
                // never modified.
                opts = Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoCompatApi25)
        }
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val builder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(opts)
        // performReceiveContent returns whatever content was not consumed, so null means the view
        // accepted everything.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            7 -> {
                val activity = t as VoiceActivity

                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // An OK result without a "type" extra ends the call; with it the call
                    // continues. The hint is shown only when the stored "isFirstCharge" flag is
                    // true.
                    if (data == null || !data.hasExtra("type")) {
                        activity.finishCall()
                    } else {
                        if (PreferenceStore.getInstance("").getBoolean("isFirstCharge", false)) {
                            activity.hintText.visibility = View.VISIBLE
                        } else {
                            activity.hintText.visibility = View.GONE
                        }

                        activity.playRingtone()
                        activity.checkPeerOnline()
                    }
                }
            }

            else -> {
                val fragment = t as MineFragment

                fragment.loadBalance()
            }
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (kind) {
            13 -> {
                val api = t as r9.i_2.f_2
                val result = HashMap<String, Any?>()
                try {
                    // When no stack is set, an empty StackInfo is returned. Reading from an empty
                    // map leaves both fields null.
                    var stack = (api as r9.g_2).d
                    if (stack == null) {
                        val emptyMap = HashMap<String, Any?>()
                        val stackInfo = r9.i_2.h_2()
                        stackInfo.a = emptyMap["ids"] as List<*>?
                        stackInfo.b = emptyMap["containers"] as Map<*, *>?
                        stack = stackInfo
                    }
                    result["result"] = stack
                } catch (exception: Error) {
                    result["error"] = r9.i_2.a(exception)
                } catch (exception: RuntimeException) {
                    result["error"] = r9.i_2.a(exception)
                }
                // A single reply is sent after the try, whether a result or a caught error was
                // recorded.
                reply.reply(result)
            }

            18 -> {
                io.flutter.plugins.sharedpreferences.e_2.f(t as Messages.SharedPreferencesApi, message, reply)
            }

            19 -> {
                AndroidWebkitLibraryPigeonInstanceManagerApi.b(t as AndroidWebkitLibraryPigeonInstanceManager, message, reply)
            }

            20 -> {
                PigeonApiClientCertRequest.c(t as PigeonApiClientCertRequest, message, reply)
            }

            21 -> {
                PigeonApiCookieManager.b(t as PigeonApiCookieManager, message, reply)
            }

            22 -> {
                PigeonApiDownloadListener.a(t as PigeonApiDownloadListener, message, reply)
            }

            23 -> {
                PigeonApiFlutterAssetManager.c(t as PigeonApiFlutterAssetManager, message, reply)
            }

            24 -> {
                PigeonApiHttpAuthHandler.b(t as PigeonApiHttpAuthHandler, message, reply)
            }

            25 -> {
                PigeonApiPermissionRequest.b(t as PigeonApiPermissionRequest, message, reply)
            }

            26 -> {
                PigeonApiSslCertificate.c(t as PigeonApiSslCertificate, message, reply)
            }

            27 -> {
                PigeonApiSslCertificateDName.d(t as PigeonApiSslCertificateDName, message, reply)
            }

            else -> {
                PigeonApiSslError.b(t as PigeonApiSslError, message, reply)
            }
        }
    }

    override fun onStateChanged(state: Int) {
        VivoPushProvider.b(t as VivoPushProvider, state)
    }

    override fun transform(item: Any?): Any? {
        return when (kind) {
            15 -> {
                com.netease.nimlib.d.b.h.k_2.f(t as ArrayList<*>, item as com.netease.nimlib.push.packet.b.c_2)
            }

            // Kind 16 reports whether the string item is a member of the set t.
            16 -> {
                (t as Set<*>).contains(item as String)
            }

            else -> com.netease.nimlib.session.k_2.b(t as Pair<*, *>, item as IMMessage)
        }
    }
}
