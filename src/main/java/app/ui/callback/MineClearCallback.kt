/*
 * Resets the balance line to its tip and clears hideToggle when a clear finishes or is cancelled.
 */
package app.ui.callback

import com.alroza.milsay.R
import com.alroza.milsay.ui.fragment.MineFragment
import kotlin.jvm.internal.Lambda

class MineClearCallback(private val fragment: MineFragment) : Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(it: String) {
        // Any other string leaves the screen as it is.
        if ("clear_success" != it && "clear_cancel" != it) {
            return
        }
        val localFragment = fragment
        localFragment.binding.balanceText.text = localFragment.requireActivity().resources.getString(R.string.str_tip_balance)
        localFragment.binding.hideToggle.isSelected = false
    }
}
