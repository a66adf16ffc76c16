/*
 * Handles clicks according to type: 0 opens a fixed agreement-center page in the in-app browser, 1
 * opens the wallet for a result, and any other value routes to settings through the app scheme.
 */
package app.ui.callback

import android.content.Intent
import app.helper.UrlUtils
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.WalletActivity
import com.alroza.milsay.ui.activity.WebBrowserActivity
import com.alroza.milsay.ui.fragment.MineFragment
import android.view.View

class MineMenuClickListener(private val fragment: MineFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0->{
                val intent = Intent()
                fragment.activity?.let {
                    intent.setClass(it, WebBrowserActivity::class.java)
                }
                intent.putExtra("url", "https://m.app.example/agreement/app/center")
                // Uses the same browser flags and forceClose extra as the other in-app browser
                // launches from this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                intent.putExtra("forceClose", true)
                fragment.startActivity(intent)
            }
            1->{
                val intent = Intent()
                fragment.activity?.let {
                    intent.setClass(it, WalletActivity::class.java)
                }
                // The wallet receives the screen's source under key r.
                intent.putExtra("r",fragment.source)
                // The wallet's result is delivered through the fragment's cameraResultLauncher
                // callback.
                fragment.cameraResultLauncher.launch(intent)
            }
            else -> {
                // The settings URI carries the literal text {} as its intent parameter, and the
                // screen's source is passed separately as referrer.
                UrlUtils.handleUriWithReferrer(fragment.requireActivity(),
                    fragment.requireActivity().resources.getString(R.string.app_scheme) +
                        "://settings?intent={}", fragment.source)
            }
        }

    }
}
