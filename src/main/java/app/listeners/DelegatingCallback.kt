package app.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.AlertEntity

import io.flutter.plugins.videoplayer.VideoAsset
import io.flutter.plugins.videoplayer.VideoPlayer
import io.flutter.plugins.videoplayer.platformview.PlatformViewVideoPlayer

import app.common.EventFlags
import app.common.Format
import app.common.Player
import app.dialog.ConfirmDialog
import app.extractor.Extractor
import app.extractor.ExtractorsFactory
import app.helper.UrlUtils
import app.player.PlaybackEngine
import app.source.MediaSourceFactory
import app.text.SubtitleExtractor
import app.text.SubtitleParser
import app.util.ListenerSet

/**
 * A single class serving several callback roles. What first and second hold depends on which
 * interface method is called, and each method casts them to its own types. A call that does not
 * match those types throws ClassCastException.
 */
public class DelegatingCallback(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : ListenerSet.Event, ListenerSet.IterationFinishedEvent, ExtractorsFactory,
    ConfirmDialog.DialogConfirmListener, VideoPlayer.ExoPlayerProvider {
  override fun onConfirm(i: Int) {
    when (kind) {
      6 -> {
          val activity = first as Activity
          // Only the first action is used. An empty list throws IndexOutOfBoundsException.
          @Suppress("UNCHECKED_CAST") val actions = second as ArrayList<AlertEntity.ActionBean>
          UrlUtils.handleUri(activity, actions[0].getUri())
      }
      else -> {
          val activity = first as Activity?
          val listener = second as ConfirmDialog.DialogConfirmListener?
          // Ask a running live room to close before passing the confirmation on
          if (MyApplication.liveRoomShowing && activity != null) {
              val intent = Intent()
              intent.action = "com.topapp.exitlive"
              activity.sendBroadcast(intent)
          }
          // A null listener throws here, after the close broadcast has already been sent.
          listener!!.onConfirm(i)
      }
    }
  }

  override fun invoke(listener: Any, flags: EventFlags) {
    val collector = first as LiveMagicVoiceAction
    val player = second as Player
    (listener as ViewClickListener).onEvents(player, ViewClickListener.Events(flags, collector.eventTimes))
  }

  fun createSubtitleExtractors(): Array<Extractor> {
    val factory = first as MediaSourceFactory
    val format = second as Format
    // The array always holds exactly one extractor. It is a real subtitle extractor when the
    // parser factory supports the format, and a placeholder otherwise.
    return arrayOf<Extractor>(
        if (factory.parserFactory.supportsFormat(format)) {
          SubtitleExtractor(factory.parserFactory.create(format), format)
        } else {
          MediaSourceFactory.UnknownSubtitlesExtractor(format)
        })
  }

  override fun createExtractors(uri: Uri, headers: Map<*, *>): Array<Extractor> = createSubtitleExtractors()

  /**
   * The argument is ignored, and the same instance is returned unchanged.
   */
  override fun withSubtitleParserFactory(factory: SubtitleParser.Factory): ExtractorsFactory = this

  override fun withFlag(flag: Boolean): ExtractorsFactory = this

  override fun get(): PlaybackEngine {
    val context = first as Context
    val videoAsset = second as VideoAsset
    return PlatformViewVideoPlayer.a(context, videoAsset)
  }

  override fun invoke(listener: Any) {
    // Kind 1 means stopped, 0 means started and 3 means reset. Any other kind is treated as
    // released.
    when (kind) {
      1 -> (listener as ViewClickListener).onStopped()
      0 -> (listener as ViewClickListener).onStarted()
      3 -> (listener as ViewClickListener).onReset()
      else -> (listener as ViewClickListener).onReleased()
    }
  }
}
