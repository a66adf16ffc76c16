/*
 * Ignores its String argument and opens the app market from the fragment's activity.
 */
package app.ui.callback

import app.helper.UrlUtils
import com.alroza.milsay.ui.fragment.MineFragment

class MineActivityFunction(val mineFragment: MineFragment) : Function1<String, Unit> {

    override fun invoke(it: String) {
        UrlUtils.openAppMarket(mineFragment.requireActivity())
    }


}
