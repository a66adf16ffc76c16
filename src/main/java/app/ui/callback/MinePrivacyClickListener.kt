/*
 * Handles clicks according to type: 0 shows the personal-information agreement page in the in-app
 * browser, and any other value opens the astrolabecombine route with an encoded parameter map.
 */
package app.ui.callback

import android.content.Intent
import app.helper.UrlUtils
import com.alroza.milsay.R
import com.alroza.milsay.ui.activity.WebBrowserActivity
import com.alroza.milsay.ui.fragment.MineFragment
import android.view.View

class MinePrivacyClickListener(private val fragment: MineFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val intent = Intent()
                fragment.activity?.let {
                    intent.setClass(it, WebBrowserActivity::class.java)
                }
                intent.putExtra("url", "https://m.app.example/agreement/app/personal_information")
                // SINGLE_TOP reuses a browser that is already on top; NO_USER_ACTION suppresses
                // the user-leave hint for this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                intent.putExtra("forceClose", true)
                fragment.startActivity(intent)
            }

            else -> {
                // The map is encoded by UrlUtils.encodeParams and appended after intent=, and the
                // screen's source is passed as referrer.
                UrlUtils.handleUriWithReferrer(fragment.requireActivity(), fragment.requireActivity().resources.getString(R.string.app_scheme) +
                    "://astrolabecombine?intent=" + UrlUtils.encodeParams(HashMap<String, Any>().apply {
                        // The map holds a single entry, type set to show.
                        this["type"] = "show"
                    }), fragment.source)
            }
        }

    }
}
