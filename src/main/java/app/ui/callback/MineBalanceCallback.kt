/*
 * Renders the balance line of the mine screen from an integer value, showing the amount only while
 * hideToggle is selected.
 */
package app.ui.callback

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.helper.UrlUtils
import com.alroza.milsay.R
import com.alroza.milsay.ui.fragment.MineFragment
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Lambda

class MineBalanceCallback(private val fragment: MineFragment) : Lambda<Unit>(1), Function1<Int, Unit> {

    override fun invoke(value: Int) {
        val localFragment = fragment

        // Zero and an unselected toggle give the same result: the tip string, with the toggle
        // cleared.
        if (0 == value) {
            localFragment.binding.balanceText.text = localFragment.requireActivity().resources.getString(R.string.str_tip_balance)
            localFragment.binding.hideToggle.isSelected = false
        } else {
            // A non-zero value reaches the formatted text only through this branch.
            if (localFragment.binding.hideToggle.isSelected) {
                val time = UrlUtils.formatDuration(value)
                // The duration text from UrlUtils.formatDuration has every space removed before it
                // is placed into str_balance.
                val format = String.format(localFragment.requireActivity().resources.getString(R.string.str_balance), time.replace(" ", ""))
                val spannable = SpannableStringBuilder(format)
                // Only the leading part is coloured; the last 13 characters of the formatted text
                // keep the default colour.
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(localFragment.requireActivity(), R.color.color_FFFF08C6)),
                    0, format.length - 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                localFragment.binding.balanceText.text = spannable
            } else {
                localFragment.binding.balanceText.text = localFragment.requireActivity().resources.getString(R.string.str_tip_balance)
                localFragment.binding.hideToggle.isSelected = false
            }
        }

    }
}
