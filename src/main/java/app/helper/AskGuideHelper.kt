/*
 * Reads the "isFirstQuestion" flag, which is true when it has never been written. The value goes
 * to the callback at once on the calling thread, and one lazy shared instance serves all callers.
 */
package app.helper

import app.net.callback.PreferenceStore

/**
 * Decides whether the garden shows the guide to its ask button: only while the user has not yet
 * asked a first question (NewGardenClickListener clears "isFirstQuestion" on the first ask).
 */
class AskGuideHelper {

    fun checkAskGuide(callback: (Boolean) -> Any?) {
        callback(PreferenceStore.getInstance().getBoolean("isFirstQuestion", true))
    }

    companion object {
        @JvmStatic
        val instance: AskGuideHelper by lazy { AskGuideHelper() }
    }
}
