/*
 * Starts a prepared comment audio, sets its playState to 2, which ClickHandler treats as playing,
 * and redraws the whole list.
 */
package app.adapter

import android.media.MediaPlayer
import com.alroza.milsay.bean.CommentAudioEntity
import app.adapter.RecommendAdapter as CommentAudioAdapter

class AudioPreparedListener(
    val audioEntity: CommentAudioEntity,
    val adapter: CommentAudioAdapter
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
        audioEntity.playState = 2
        adapter.run {
            notifyDataSetChanged()
        }
    }
}
