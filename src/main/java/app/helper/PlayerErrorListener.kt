/*
 * On a player error, reports -1 through the CommentClickHandler and stops the AudioPlayer.
 */
package app.helper

import android.media.MediaPlayer
import com.alroza.milsay.ui.widget.CommentClickHandler

class PlayerErrorListener(private val onResult: CommentClickHandler, private val audioPlayer: AudioPlayer) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        onResult.invoke(-1)
        audioPlayer.stop()
        // Returning false marks the error as unhandled, so MediaPlayer also calls its completion
        // listener.
        return false
    }
}
