/*
 * Shows the count badge with the number when the value is positive and hides it for zero or
 * negatives.
 */
package app.ui.callback

import android.view.View
import com.alroza.milsay.ui.fragment.SystemNewsFragment
import kotlin.jvm.internal.Lambda

class SystemNewsCountCallback(private val fragment: SystemNewsFragment) : Lambda<Unit>(1), Function1<Int, Unit> {

    override fun invoke(value: Int) {
        if (value > 0) {
            fragment.binding.tvCount.visibility = View.VISIBLE
            fragment.binding.tvCount.text = value.toString()
        } else {
            // GONE takes the badge out of the layout, not only out of sight.
            fragment.binding.tvCount.visibility = View.GONE
        }
    }
}
