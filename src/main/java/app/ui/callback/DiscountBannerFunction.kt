/*
 * Shows the discount strip with the received text when the string is non-empty, and hides the
 * strip when the string is empty.
 */
package app.ui.callback

import android.view.View
import com.alroza.milsay.ui.fragment.CompanyFragment
import com.alroza.milsay.ui.widget.NewUserBenefitsDialog

class DiscountBannerFunction(private val fragment: CompanyFragment) : Function1<String, Unit> {

    override fun invoke(s: String) {
        if (s.isNotEmpty()) {
            fragment.binding.discountLayout.visibility = View.VISIBLE
            fragment.binding.tvDiscount.text = s
            NewUserBenefitsDialog()
        } else {
            fragment.binding.discountLayout.visibility = View.GONE
        }
    }
}
