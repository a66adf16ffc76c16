/*
 * Refreshes the news fragment's unread count whenever it is invoked, and ignores the string it
 * receives.
 */
package app.ui.callback

import com.alroza.milsay.ui.fragment.NewsFragment

class NewsReloadFunction(private val fragment: NewsFragment) : Function1<String, Unit> {

    override fun invoke(s: String) {
        fragment.refreshUnreadCount()
    }
}
