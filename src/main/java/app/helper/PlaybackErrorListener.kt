/*
 * The what and extra codes are ignored, so every error, whatever its cause, triggers the same
 * callback.
 */
package app.helper

import android.media.MediaPlayer

/**
 * A playback error ends the clip: the caller is told once, as on completion.
 */
class PlaybackErrorListener(private val onResult: () -> Unit) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        onResult.invoke()
        // Handled here, so MediaPlayer does not also call the completion listener.
        return true
    }
}
