/*
 * Routes player events, refresh, rating, confirm-dialog and activity-result callbacks to the
 * object held in t, and the integer kind given at construction picks each callback's branch and
 * the cast of t. For screen callbacks it calls loading or state methods on the activity or
 * fragment. As a player event, t is the payload handed to each listener. No state is kept between
 * calls, so the kind and target type must match the callback the instance is registered for.
 */
package app.callback

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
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
import com.luck.picture.lib.utils.ActivityCompatHelper
import app.dialog.ChoiceDialog
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.helper.AccountLogoutHelper
import app.net.callback.UserPrefs

/**
 * When used as a ListenerSet event, t is the payload itself rather than a screen, and invoke runs
 * once for each registered listener.
 */
class TaskRouter(private val kind: Int, private val t: Any) : ListenerSet.Event<Player.Listener>, OnRefreshListener, ColoredRatingBar.RatingBarChangeListener, ActivityResultCallback<ActivityResult>, ChoiceDialog.DialogConfirmListener {
    override fun onRatingChanged(rating: Float) {
        val activity = t as MasterServiceEvaluationActivity

        activity.attitudeRating = rating
        activity.updateSubmitState()
    }

    /**
     * The which argument is not read: any confirm from the dialog clears the account data of the
     * activity in t.
     */
    override fun onClick(which: Int) {
        AccountLogoutHelper.clearAccountData(t as Activity)
    }

    override fun onRefresh(smartRefreshLayout: RefreshLayout) {
        when (kind) {
            5 -> {
                val activity = t as FeedbackActivity

                // With no adapter yet nothing is loaded. An empty list passes 0; otherwise the id
                // of the last item is passed as the first argument, so messages newer than the
                // bottom of the list (it lists oldest first) are requested.
                activity.adapter?.let {
                    val items = it.items
                    activity.loadFeedbackList(if (items.isEmpty()) 0 else (items[items.size - 1] as FeedbackMsg).id, 0)
                }
            }

            else -> {
                val recommendFragment = t as RecommendListFragment

                // Paging restarts at 0 before the reload.
                recommendFragment.pageIndex = 0
                recommendFragment.loadRecommendList(false, true)
            }
        }
    }

    override fun invoke(listener: Player.Listener) {
        // Kind 2 carries TrackSelectionParameters and kind 3 Metadata; every other kind treats t
        // as VideoSize, so a mismatched payload fails at the cast on each listener call.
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

                // Cancelled or other non-OK results do nothing for this kind.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.hasExtra("index")) {
                        // Index 0, 1 and 2 fill the success message with 5, 10 and 20, e.g. index
                        // 1 formats pay_result_success with 10; any other index shows no toast but
                        // still checks the balance.
                        val index = data.getIntExtra("index", 0)

                        when (index) {
                            0 -> activity.showToast("${String.format(activity.getString(R.string.pay_result_success), 5)}")

                            1 -> activity.showToast("${String.format(activity.getString(R.string.pay_result_success), 10)}")

                            2 -> activity.showToast("${String.format(activity.getString(R.string.pay_result_success), 20)}")

                        }

                        activity.checkBalance()
                    } else {
                        // Without the "index" extra the payment is reported unsuccessful, and the
                        // balance is not rechecked.
                        activity.showToast(activity.getString(R.string.pay_result_unsuccessful))
                    }
                }
            }

            9 -> {
                val fragment = t as MineFragment

                // The avatar reload needs the fragment attached to an activity and the helper to
                // accept that activity as a request target; loadProfile below runs either way.
                fragment.activity?.let { activity ->
                    val url = UserPrefs.getPerson().photo

                    val binding = fragment.binding

                    if (ActivityCompatHelper.assertValidRequest(activity)) {
                        Glide.with(activity).load(url).into(binding.avatarImage)
                    }

                }

                fragment.loadProfile()
            }

            else -> {
                val fragment = t as NewGardenFragment

                // Any other kind requests praise data with 2, whatever the result code.
                fragment.requestPraise(2)
            }

        }
    }
}
