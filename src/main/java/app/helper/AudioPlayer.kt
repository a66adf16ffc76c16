/*
 * Plays one audio URL at a time through a single lazily created MediaPlayer shared by all calls on
 * the instance. play resets that player, loads the new source, prepares it asynchronously and
 * starts it once prepared, with completion and error routed to onComplete through listener
 * objects. stop releases the player and clears the field, so the next play builds a fresh one.
 */
package app.helper

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import android.widget.Toast
import kotlin.LazyThreadSafetyMode

class AudioPlayer {
    private var mediaPlayer: MediaPlayer? = null

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioPlayer() }
    }

    fun play(context: Context, url: String?, onComplete: () -> Unit) {
        // A null or empty URL only shows a toast; onComplete is not called.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "音频错误", Toast.LENGTH_SHORT).show()
            return
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        // Reset returns a reused player to the idle state so a new data source can be set.
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(url)
        mediaPlayer?.prepareAsync()
        mediaPlayer?.setOnPreparedListener { mp: MediaPlayer -> mp.start() }
        mediaPlayer?.setOnCompletionListener(ReleaseCompletionListener(this, onComplete))
        mediaPlayer?.setOnErrorListener(PlaybackErrorListener(onComplete))
    }

    fun stop() {
        mediaPlayer?.pause()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun pause() {
        // Pausing is skipped unless playback is running, which also covers a null player.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }
    }

}
