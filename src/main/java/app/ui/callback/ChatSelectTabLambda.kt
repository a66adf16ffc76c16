/*
 * Ignores its string argument. While UserPrefs.isAuditing is true, it moves the chat pager to
 * index 2, writing currentItem only when it differs.
 */
package app.ui.callback

import app.net.callback.UserPrefs
import com.alroza.milsay.ui.fragment.ChatFragment
import kotlin.jvm.internal.Lambda

class ChatSelectTabLambda(val fragment: ChatFragment) :
    Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        if (UserPrefs.isAuditing) {
            //审核中情况下，切换到第三页
            if (fragment.binding.pager.currentItem != 2) {
                fragment.binding.pager.currentItem = 2
            }
        }
    }
}
