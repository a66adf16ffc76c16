/*
 * On playback completion, reports 0 through the CommentClickHandler and then stops the
 * AudioPlayer.
 */
package app.helper

import android.media.MediaPlayer
import com.alroza.milsay.ui.widget.CommentClickHandler

class PlayerCompletionListener(private val onResult: CommentClickHandler, private val audioPlayer: AudioPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        onResult.invoke(0)
        audioPlayer.stop()
    }
}
