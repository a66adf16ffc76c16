/*
 * Handles two kinds of taps through one listener, casting its four untyped slots by type. For an
 * audio tap it reports the listen to the server on an io thread and stops any other audio the
 * adapter tracks. It then makes the tapped entity the adapter's currentAudio and starts or pauses
 * it by playState. For any other type it swaps a hint layout for an input layout, focuses the
 * EditText and shows the soft keyboard. The casts must match the slot order the caller used, or
 * onClick throws ClassCastException.
 */
package app.adapter

import io.reactivex.rxjava3.schedulers.Schedulers
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import app.network.ApiClient
import com.alroza.milsay.bean.CommentAudioEntity
import com.alroza.milsay.bean.ListenAudioRequestBody
import com.alroza.milsay.bean.RecommendListEntity
import app.adapter.RecommendAdapter as CommentAudioAdapter
import observer.SimpleObserver

/**
 * Shared click listener: [type] 0 plays or pauses a comment audio, any other value opens the input box.
 */
class ClickHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Slot order for audio: first the list row, second the adapter, third the audio
                // entity; fourth is not read.
                val recommendEntity = first as RecommendListEntity.RecommendEntity
                val adapter = second as CommentAudioAdapter
                val audioEntity = third as CommentAudioEntity

                val uid = recommendEntity.uid
                val apiClient = ApiClient(null)
                // uid must be a decimal integer string, otherwise parseInt throws and the tap
                // neither plays nor pauses. The request's result goes only to SimpleObserver, and
                // playback does not wait for it.
                val requestBody = ListenAudioRequestBody(Integer.parseInt(uid))
                apiClient.api
                    .listenAudio(requestBody)
                    .subscribeOn(Schedulers.io())
                    .subscribe(SimpleObserver())

                adapter.apply {

                    val currentAudio = currentAudio
                    // With no audio tracked yet, the tapped entity gets state 1, which the when
                    // below sends to startPlayback.
                    if (currentAudio == null) {
                        //第一次播放
                        audioEntity.playState = 1
                    } else {
                        // Tapping the same url keeps its state, so an entity in state 2 gets
                        // paused. A different url stops the old player first.
                        if (currentAudio.audioUrl != audioEntity.audioUrl) {
                            // 其他播放音频可能存在未播放完成的情况
                            audioEntity.playState = 1

                            // 停止当前播放的音频
                            mediaPlayer?.reset()
                            mediaPlayer?.stop()
                            val currentState = currentAudio.playState
                            // Only an old audio not already in state 4 is switched to 4, and the
                            // list is redrawn to show it.
                            if (currentState != 4) {
                                this.currentAudio = currentAudio
                                try {
                                    handler.removeCallbacksAndMessages(null)
                                } catch (e: Exception) {
                                }

                                currentAudio.playState = 4
                                notifyDataSetChanged()
                            }
                            // 不同时播放多段音频,则已经播放的音频直接重置
                            currentAudio.progress = 0f
                            currentAudio.playPosition = 0
                            try {
                                handler.removeCallbacksAndMessages(null)
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // This is set even when the url is empty, so the tapped entity becomes current
                    // whether or not anything plays.
                    this.currentAudio = audioEntity
                    val audioUrl = audioEntity.audioUrl
                    if (!TextUtils.isEmpty(audioUrl)) {
                        val playState = audioEntity.playState
                        // States 1, 3 and 4 all start playback. State 2 pauses. Any other value
                        // does nothing.
                        when (playState) {
                            1 -> startPlayback(audioEntity)
                            2 -> pausePlayback(audioEntity)
                            3, 4 -> startPlayback(audioEntity)
                        }
                    }
                }
            }
            else -> {
                // Slot order for input: hint layout, input layout, EditText, then the Activity
                // that supplies the input method service.
                val hintLayout = first as RelativeLayout
                val inputLayout = second as RelativeLayout
                val editText = third as EditText
                val activity = fourth as Activity
                hintLayout.visibility = View.GONE
                inputLayout.visibility = View.VISIBLE
                // Focus comes first so the EditText is the view the keyboard is shown for.
                editText.requestFocus()
                val systemService = activity.getSystemService("input_method")
                (systemService as InputMethodManager).showSoftInput(editText, 1)
            }
        }
    }
}
