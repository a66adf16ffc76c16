/*
 * Routes rating-bar, dialog-confirm, refresh and load-more callbacks to one target object, with
 * the integer kind picking which target type and action a callback uses. Each callback casts
 * target to the type its branch expects, so a kind paired with the wrong target throws
 * ClassCastException only when that callback fires. Rating changes and dialog confirmation ignore
 * kind. Any unlisted kind falls to the else branch of the callback.
 */
package unnamed

import android.widget.EditText
import com.alroza.milsay.ui.activity.MasterServiceEvaluationActivity
import com.alroza.milsay.ui.fragment.AttentionFragment
import com.alroza.milsay.ui.fragment.CompanyFragment
import com.alroza.milsay.ui.fragment.FollowFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.fragment.PrivateChatFragment
import com.alroza.milsay.ui.fragment.SystemNewsFragment
import com.alroza.milsay.ui.widget.ColoredRatingBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.dialog.ChoiceDialog

/**
 * Shared callback implementation; [kind] selects which behaviour runs on [target].
 */
class ChannelDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : ColoredRatingBar.RatingBarChangeListener, ChoiceDialog.DialogConfirmListener, OnRefreshListener,
    OnLoadMoreListener {

    override fun onRatingChanged(rating: Float) {
        // Runs for every kind, so any instance registered as a rating listener must hold a
        // MasterServiceEvaluationActivity.
        val activity = target as MasterServiceEvaluationActivity
        activity.efficiencyRating = rating
        // The rating is stored first so the submit-state check sees the new value.
        activity.updateSubmitState()
    }

    override fun onLoadMore(refreshView: RefreshLayout) {
        when (kind) {
            8 -> {
                val fragment = target as FollowFragment
                // The page is advanced before loading, so a fragment on page 2 requests page 3.
                fragment.page++
                fragment.loadData(fragment.selected)
            }

            else -> {
                val fragment = target as NewGardenFragment
                // Every kind other than 8 loads questions with the fixed argument 3.
                fragment.loadQuestions(3)
            }
        }
    }

    override fun onClick(which: Int) {
        // Every kind clears the target EditText on confirm, and the button index is ignored.
        when (kind) {
            else -> (target as EditText).setText("")
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        when (kind) {
            6 -> {
                val fragment = target as AttentionFragment
                fragment.loadFollowing()
            }

            7 -> {
                val fragment = target as CompanyFragment
                fragment.loadData()
            }

            10 -> {
                val fragment = target as PrivateChatFragment
                fragment.refreshList()
                fragment.refreshHeader()
                // Only this branch finishes the refresh animation here, right after starting both
                // reloads rather than after they complete.
                fragment.binding.refreshLayout.finishRefresh(true)
            }

            else -> {
                val fragment = target as SystemNewsFragment
                // Passes the same empty cursor that load-more uses when the news adapter holds no
                // items.
                fragment.loadNewsPage("")
            }
        }
    }
}
