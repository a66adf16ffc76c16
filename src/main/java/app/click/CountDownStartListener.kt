/*
 * A Kotlin function type that takes the failure code. invoke casts target to the live channel
 * fragment and forwards the code to it on the UI thread; target must be that fragment, or the cast
 * throws.
 */
package app.click

import com.alroza.milsay.ui.fragment.LiveChannelFragment

/**
 * Failure callback of an RTM channel join; kind 2 reports it to the live channel page
 * (LiveJoinCallback).
 */
class CountDownStartListener(val kind: Int, val target: Any?) : (Int) -> Unit {
    override fun invoke(code: Int) {
        val fragment = target as LiveChannelFragment
        fragment.postOnUiThread { fragment.onChannelJoinFailed(code) }
    }
}
