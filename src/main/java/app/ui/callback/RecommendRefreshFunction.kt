package app.ui.callback

import com.alroza.milsay.ui.fragment.RecommendListFragment

/**
 * The String argument is ignored. Every call reloads the discount tips, with no loading indicator.
 */
class RecommendRefreshFunction(val recommendFragment: RecommendListFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        recommendFragment.loadRecommendList(showTips = true, showLoading = false)
    }


}
