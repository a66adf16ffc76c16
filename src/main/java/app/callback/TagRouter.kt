/*
 * Routes callbacks from several UI and input sources to the screen held in t, and the integer kind
 * given at construction picks the action. Each interface method casts t to the type its kind
 * branch expects and calls that screen's own loading or state methods. The router keeps no state
 * beyond the pair. A kind outside a method's explicit cases falls to its else branch, so each
 * instance must be built with a kind and target that agree for the callback it is registered as.
 */
package app.callback

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs

/**
 * t must be the type that the kind selects in whichever callback fires; otherwise the cast in that
 * branch throws ClassCastException the first time it runs.
 */
class TagRouter(private val kind: Int, private val t: Any) : InputConnectionCompat.OnCommitContentListener, OnRefreshListener, ColoredRatingBar.RatingBarChangeListener, ActivityResultCallback<ActivityResult>, OnLoadMoreListener, datepicker.BirthDatePickerDialog.PickerCallback {
    override fun onRatingChanged(rating: Float) {
        val activity = t as MasterServiceEvaluationActivity

        // The new score is stored before updateSubmitState, so the re-evaluation sees it.
        activity.serviceRating = rating
        activity.updateSubmitState()
    }

    /**
     * Load-more handler. Kind 4 requests feedback older than the first item (the list is oldest
     * first), passing its id as the second argument, or 0 when the list is empty; nothing happens
     * without an adapter.
     */
    override fun onLoadMore(pullUpRefreshLayout: RefreshLayout) {
        when (kind) {
            4 -> {
                val activity = t as FeedbackActivity

                activity.adapter?.let {
                    val items = it.items
                    activity.loadFeedbackList(0, if (items.isEmpty()) 0 else (items[0] as FeedbackMsg).id)
                }
            }

            else -> {
                val recommendFragment = t as RecommendListFragment

                // Unlike the refresh in TaskRouter, which resets pageIndex to 0 and passes true as
                // the second argument, this advances the page and passes false.
                recommendFragment.pageIndex++
                recommendFragment.loadRecommendList(false, false)
            }
        }
    }

    override fun onRefresh(smartRefreshLayout: RefreshLayout) {
        when (kind) {
            8 -> {
                val fragment = t as FollowFragment

                // Paging restarts at 0, then data is reloaded for the currently selected entry.
                fragment.page = 0
                fragment.loadData(fragment.selected)
            }

            9 -> {
                val fragment = t as LiveFragment

                fragment.requestLiveList()
            }

            else -> {
                val fragment = t as NewGardenFragment

                // The header is redrawn only in "shudong" mode while UserPrefs.isAuditing is true;
                // loadQuestions(2) runs in every case.
                if ("shudong" == fragment.mode && UserPrefs.isAuditing) {
                    fragment.refreshHeaderView()
                }

                fragment.loadQuestions(2)

                // The four extra loads share the isAuditing condition, so with it false a refresh
                // fetches questions only.
                if (UserPrefs.isAuditing) {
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

        // Permission handling applies only on API 25 and above, and only when the IME set the
        // read-URI grant flag; otherwise the content URI is passed on without requesting access.
        if (Build.VERSION.SDK_INT >= 25 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // Returning false tells the input method the content was not accepted.
                return false
            }
            val inputContentInfoCompatApi25: Parcelable? = inputContentInfo.unwrap() as Parcelable?
            if (opts == null) {
                opts = Bundle()
            } else {
                opts = Bundle(opts)
            }
            // The unwrapped platform object goes under this key so a receiver can reach the
            // original input content info through the extras.
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoCompatApi25)
        }
        // The content URI becomes a single clip item labelled with the IME's description, and the
        // link URI and extras travel with it.
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val builder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(opts)
        // performReceiveContent returns the part of the payload no receiver consumed, so null,
        // meaning all of it was handled, reports success.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            7 -> {
                val activity = t as VoiceActivity

                // Results other than RESULT_OK are ignored for this kind.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // A missing intent, or one without the "type" extra, ends the call; only the
                    // presence of "type" is checked, never its value.
                    if (data == null || !data.hasExtra("type")) {
                        activity.finishCall()
                    } else {
                        // The hint shows only when the stored isFirstCharge flag is true and stays
                        // hidden when it was never set.
                        if (PreferenceStore.getInstance("").getBoolean("isFirstCharge", false)) {
                            activity.hintText.visibility = View.VISIBLE
                        } else {
                            activity.hintText.visibility = View.GONE
                        }

                        // Ringtone and peer check run only on the "type" path.
                        activity.playRingtone()
                        activity.queryPeerOnline()
                    }
                }
            }

            else -> {
                // Any other kind reloads the balance whatever the result code or data.
                val fragment = t as MineFragment

                fragment.loadBalance()
            }
        }
    }

    /** What this router acts on; the birth-date picker hands its result to it. */
    val target: Any get() = t
}
