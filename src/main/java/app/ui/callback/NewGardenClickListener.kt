/*
 * Starts a question flow from the garden screen, chosen by quizAction. Action 0 logs an analytics
 * event and opens the quickask link. Any other value launches an intent through the fragment's
 * activityLauncher, using firstask the first time and ask afterwards. Both paths pass the
 * fragment's mode as parameter "r", encoded by UrlUtils.encodeParams.
 */
package app.ui.callback

import android.content.Intent
import android.net.Uri
import android.view.View
import app.helper.UrlUtils
import app.net.callback.PreferenceStore
import com.alroza.milsay.R
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.umeng.analytics.MobclickAgent

class NewGardenClickListener(private val fragment: NewGardenFragment, private val quizAction: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (quizAction) {
            0 -> {
                val localFragment = fragment
                MobclickAgent.onEvent(localFragment.activity, "1_home_others_quiz")
                val activity = localFragment.activity
                // A detached fragment skips the link, though the event has already been logged.
                if (activity != null) {
                    val param = HashMap<String, Any?>()
                    param["r"] = localFragment.mode
                    val paramStr = UrlUtils.encodeParams(param)
                    val hint = activity.resources.getString(R.string.scheme_app)
                    UrlUtils.handleUri(activity, "$hint://quickask?intent=$paramStr")
                }
            }
            else -> {
                val localFragment = fragment
                run {
                    val intent = Intent()

                    val quizLauncher = localFragment.activity
                    // With no activity the package stays null, so the intent is not restricted to
                    // a package.
                    intent.setPackage(quizLauncher?.packageName)

                    val param = HashMap<String, Any?>()
                    param["r"] = localFragment.mode
                    val paramStr = UrlUtils.encodeParams(param)
                    val isFirstQuestion = PreferenceStore.getInstance().getBoolean("isFirstQuestion", true)
                    if (isFirstQuestion) {
                        // The flag is cleared before launching, so only the first tap ever takes
                        // firstask, even if that screen is then left unfinished.
                        PreferenceStore.getInstance().putBoolean("isFirstQuestion", false)
                        intent.data = Uri.parse("${localFragment.resources.getString(R.string.scheme_app)}://firstask?intent=$paramStr")
                    } else {
                        intent.data = Uri.parse("${localFragment.resources.getString(R.string.scheme_app)}://ask?intent=$paramStr")
                    }
                    localFragment.activityLauncher.launch(intent)
                }
            }
        }
    }
}
