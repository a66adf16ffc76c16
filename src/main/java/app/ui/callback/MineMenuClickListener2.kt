/*
 * Click handler for a Mine screen menu entry chosen by menuIndex. Index 0 opens the app scheme's
 * userquestion page. Every other index logs an analytics event and opens chatticket, passing the
 * fragment's source as the referrer.
 */
package app.ui.callback

import android.view.View
import app.helper.UrlUtils
import com.alroza.milsay.R
import com.alroza.milsay.ui.fragment.MineFragment
import com.umeng.analytics.MobclickAgent

class MineMenuClickListener2(val mineFragment: MineFragment, val menuIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (menuIndex) {
            0 -> {
                UrlUtils.handleUri(
                    mineFragment.requireActivity(),
                    mineFragment.requireActivity().resources.getString(R.string.schemeUrl) + "://userquestion"
                )
            }
            else -> {
                MobclickAgent.onEvent(mineFragment.activity, "user_chatfree_clicked")
                UrlUtils.handleUriWithReferrer(
                    mineFragment.requireActivity(),
                    mineFragment.requireActivity().resources.getString(R.string.schemeUrl) + "://chatticket",
                    mineFragment.source
                )
            }
        }
    }

}
