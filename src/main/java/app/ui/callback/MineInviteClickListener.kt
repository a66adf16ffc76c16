/*
 * Handles clicks according to type: 0 opens the profile-completion screen for a result, and any
 * other value logs an invite event and opens the invite page in the in-app browser.
 */
package app.ui.callback

import android.content.Intent
import com.alroza.milsay.ui.activity.PerfectUserInfoActivity
import com.alroza.milsay.ui.activity.WebBrowserActivity
import com.alroza.milsay.ui.fragment.MineFragment
import com.umeng.analytics.MobclickAgent
import android.view.View

class MineInviteClickListener(private val fragment: MineFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val intent = Intent()
                fragment.activity?.let {
                    intent.setClass(it, PerfectUserInfoActivity::class.java)
                }
                // Passes type 1 and the screen's source as extras; the result comes back through
                // settingsResultLauncher.
                intent.putExtra("type", 1)
                intent.putExtra("r",fragment.source)
                fragment.settingsResultLauncher.launch(intent)
            }

            else -> {
                MobclickAgent.onEvent(fragment.activity,"person_invite_clicked")
                val intent = Intent()
                fragment.activity?.let {
                    intent.setClass(it, WebBrowserActivity::class.java)
                }
                intent.putExtra("url", "https://m.app.example/invite/mmhy")
                // SINGLE_TOP reuses a browser activity that is already on top, and NO_USER_ACTION
                // suppresses the user-leave hint for the current activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                // forceClose is passed to the browser together with the URL.
                intent.putExtra("forceClose", true)
                fragment.startActivity(intent)
            }
        }

    }
}
