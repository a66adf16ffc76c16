/*
 * Toggles the private chat red dot in the news fragment: only the exact string
 * show_private_chat_red_dot shows it, and any other string hides it.
 */
package app.ui.callback

import android.view.View
import com.alroza.milsay.ui.fragment.NewsFragment
import kotlin.jvm.functions.Function1

class ChatDotVisibilityFunction(private val fragment: NewsFragment) : Function1<String, Unit> {

    override fun invoke(s: String) {
        if (s == "show_private_chat_red_dot") {
            fragment.binding.viewChatDot.visibility = View.VISIBLE
        } else {
            fragment.binding.viewChatDot.visibility = View.GONE
        }
    }
}
