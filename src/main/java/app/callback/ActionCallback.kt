/*
 * Either onStateChanged, with the target's uid, the action's subType and the resulting on/off
 * state, or onError with the failure.
 */
package app.callback

import app.network.ApiException

/** Result of a live-room action on a user (mute, link, kick): the new state, or the failure. */
interface ActionCallback {
    fun onStateChanged(targetUid: Int, subType: Int, state: Boolean)
    fun onError(e: ApiException)
}
