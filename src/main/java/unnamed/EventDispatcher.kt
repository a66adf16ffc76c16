/*
 * Dispatches OAID, activity-result, dialog-confirm and load-more callbacks to a target fixed at
 * construction, with kind choosing the branch where one callback serves several targets. Load-more
 * pages system news by the id of the last loaded message. Activity results either finish
 * TracelessExplainActivity with a returned type or send or store chat text for
 * LiveChannelFragment. Dialog confirmation opens a stored URL or proceeds past an SSL error, and
 * the OAID callback saves the id and then configures and starts AppsFlyer. Every branch casts
 * target, so kind and target must match.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import android.webkit.SslErrorHandler
import app.ui.callback.FilterContentCallback2 as FilterResultObserver
import androidx.activity.result.ActivityResultCallback as ResultCallback
import androidx.activity.result.ActivityResult as ResultData
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.FilterRequestBody
import com.alroza.milsay.ui.activity.TracelessExplainActivity
import com.alroza.milsay.ui.activity.VoiceGoToChatActivity
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.alroza.milsay.ui.fragment.SystemNewsFragment
import com.appsflyer.AppsFlyerLib
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.umeng.commonsdk.listener.OnGetOaidListener
import app.helper.UrlUtils
import app.helper.AppsFlyerHelper
import app.dialog.ChoiceDialog
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.network.ApiClient
import app.network.RxFragmentTransformer

/**
 * Shared callback implementation; [kind] selects which behaviour runs on [target].
 */
class EventDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) :
    OnGetOaidListener, ResultCallback<ResultData>, ChoiceDialog.DialogConfirmListener, OnLoadMoreListener {

    override fun onLoadMore(refreshView: RefreshLayout) {
        val fragment = target as SystemNewsFragment
        // Throws if the fragment's adapter has not been set yet.
        val adapter = fragment.adapter!!
        // Continue after the last loaded item.
        val lastId: String = if (adapter.itemCount == 0) {
            ""
        } else {
            // itemCount - 1 is the last index, so with 20 items the cursor is messages[19].id;
            // messages must hold at least itemCount entries.
            adapter.messages[adapter.itemCount - 1].id
        }
        fragment.loadNewsPage(lastId)
    }

    override fun onClick(which: Int) {
        when (kind) {
            13 -> {
                val activity = target as VoiceGoToChatActivity
                // A null or empty url skips the call, so handleUri only ever gets a non-empty url.
                if (!TextUtils.isEmpty(activity.url)) {
                    UrlUtils.handleUri(activity, activity.url)
                }
            }

            else -> {
                // Any kind other than 13 treats target as an SslErrorHandler, and proceed
                // continues the load despite the certificate error.
                val handler = target as SslErrorHandler
                handler.proceed()
            }
        }
    }

    override fun onActivityResult(result: ResultData) {
        when (kind) {
            11 -> {
                val activity = target as TracelessExplainActivity
                val activityResult = result as ResultData
                // -1 is Activity.RESULT_OK; a cancelled result or missing data leaves the activity
                // open.
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    if (data != null) {
                        // A missing extra yields type 0; the type is stored before the activity
                        // finishes.
                        activity.resultType = data.getIntExtra("type", 0)
                        activity.finish()
                    }
                }
            }

            else -> {
                // Handles every kind other than 11.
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
                        // A send request goes through the message filter; otherwise the content is
                        // kept as the pending chat text.
                        if (isSend) {
                            // While chat is disabled a send request is dropped, and its content is
                            // not kept either.
                            if (!fragment.isChatDisabled) {
                                val client = ApiClient(null)
                                val body = FilterRequestBody(
                                    content,
                                    fragment.channelInfo.getChannel(), "text"
                                )
                                // content may be null because getStringExtra returns null for a
                                // missing extra; the result goes to a FilterResultObserver built
                                // on the same fragment.
                                client.api.filterMessage(body).compose(RxFragmentTransformer(fragment))
                                    .subscribe(FilterResultObserver(fragment))
                            }
                        } else {
                            // A missing content extra overwrites any earlier chatContent with
                            // null.
                            fragment.chatContent = content
                        }
                    }
                }
            }
        }
    }

    override fun onGetOaid(oaid: String?) {
        val application = target as MyApplication
        // Only a non-empty OAID is saved under the key "oaid".
        if (!TextUtils.isEmpty(oaid)) {
            PreferenceStore.getInstance().putString("oaid", oaid!!)
        }
        // A null OAID skips AppsFlyer setup entirely, while an empty one still runs it.
        if (oaid != null) {
            val appsFlyer = AppsFlyerLib.getInstance()
            var oaidData: String = oaid
            if (oaidData.length == 0) {
                // An empty OAID also triggers fetchDeviceId on the application before setup
                // continues.
                AppsFlyerHelper.fetchDeviceId(application)
                oaidData = ""
            }
            // The OAID, store channel and debug flag are all set before init and start, so they
            // are in place when tracking begins.
            appsFlyer.setOaidData(oaidData)
            AppsFlyerLib.getInstance().setOutOfStore(AppsFlyerHelper.getOutOfStoreChannel())
            AppsFlyerLib.getInstance().setDebugLog(false)
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, application)
            // AppsFlyerHelper is passed as the object that receives the start call's callbacks.
            AppsFlyerLib.getInstance().start(application, "YOUR_APPSFLYER_DEV_KEY", AppsFlyerHelper)
        }
    }
}
