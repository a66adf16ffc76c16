/*
 * Handles clicks on the profile screen according to type: 0 toggles incognito, 1 opens the
 * accompany history route, and any other value opens the ticket route with the screen's source as
 * referrer.
 */
package app.ui.callback

import android.content.Intent
import android.view.View
import app.helper.UrlUtils
import app.net.callback.UserPrefs
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.TracelessExplainActivity
import com.alroza.milsay.ui.fragment.MineFragment
import com.umeng.analytics.MobclickAgent

class MineClickListener(private val fragment: MineFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type){
            0 -> {
                // The analytics event is logged before either branch, so it fires for both turning
                // incognito on and turning it off.
                MobclickAgent.onEvent(fragment.activity,"Traceless_open_clicked")
                // When the label is unselected, the explainer screen is opened for a result with
                // the first-open flag; when it is selected, setIncognito(1) runs immediately.
                if (!fragment.binding.incognitoText.isSelected) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val intent = Intent()
                        intent.putExtra("is_first", UserPrefs.isFirstOpen)
                        intent.setClass(activity, TracelessExplainActivity::class.java)
                        fragment.profileResultLauncher.launch(intent)
                    }
                } else {
                    fragment.setIncognito(1)
                }
            }
            1 -> {
                // Routes are built from the app_scheme string resource followed by :// and the
                // path.
                UrlUtils.handleUri(fragment.requireActivity(), fragment.requireActivity().resources.getString(R.string.app_scheme)+"://accompanyhistory")
            }
            else -> {
                UrlUtils.handleUriWithReferrer(fragment.requireActivity(),
                    fragment.requireActivity().resources.getString(R.string.app_scheme)+"://ticket", fragment.source)
            }
        }
    }
}
