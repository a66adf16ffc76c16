/*
 * On completion, stops the AudioPlayer first and only then runs the callback.
 */
package app.helper

import android.media.MediaPlayer

class ReleaseCompletionListener(private val audioPlayer: AudioPlayer, private val onResult: () -> Unit) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        audioPlayer.stop()
        onResult.invoke()
    }
}
