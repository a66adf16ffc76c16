package app.ui.callback

import com.alroza.milsay.ui.fragment.RecommendListFragment

/**
 * The String argument is ignored. Every call triggers a full refresh with no loading indicator.
 */
class RecommendRefreshFunction(val recommendFragment: RecommendListFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        recommendFragment.loadRecommendList(isRefresh = true, showLoading = false)
    }


}
