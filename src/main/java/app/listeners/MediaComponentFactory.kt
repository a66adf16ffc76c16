/*
 * Bundles many small callbacks in one class, and only invoke and transform branch on kind. invoke
 * calls onLoaded or onCleared on a ViewClickListener. transform casts its item and hands it to a
 * library helper chosen by kind. The extractor methods always yield a single FormatExtractor, and
 * the codec score favours names starting with "OMX.google".
 */
package app.listeners

import android.net.Uri

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption
import com.netease.nimlib.session.IMMessageImpl

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import app.channel.MessageChannel
import app.codec.CodecInfo
import app.codec.CodecSelector
import app.decoder.DecoderFactory
import app.extractor.BuiltInExtractors
import app.extractor.Extractor
import app.extractor.ExtractorsFactory
import app.formats.FormatExtractor
import app.helper.Trace
import app.logging.Logger
import app.source.LoadEventInfo
import app.source.MediaLoadData
import app.source.ReleasableSources
import app.tasks.Cancellable
import app.text.SubtitleParser
import app.transition.Transition
import app.util.Consumer
import app.util.ListenerSet

public class MediaComponentFactory(
    val kind: Int,
) : ListenerSet.Event, CodecSelector.ScoreProvider, Consumer,
    BuiltInExtractors.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, DecoderFactory.Callback,
    Transition.Notification, Logger.Sink, Cancellable, MessageChannel.Handler.Reply,
    com.netease.nimlib.q.e_2.a_2 {
  /**
   * Keeps only kind, and the event time, load info and load data are dropped.
   */
  constructor(
      eventTime: ViewClickListener.EventTime,
      loadInfo: LoadEventInfo,
      loadData: MediaLoadData,
      kind: Int,
  ) : this(kind)

  /**
   * If the first log call throws, the stack trace is printed and the same message is logged again
   * with a marker as the third argument.
   */
  fun logError(s: String) {
    try {
      Trace.log("e", s, "")
    } catch (e: Exception) {
      e.printStackTrace()
      Trace.log("e", s, "===error===")
    }
  }

  /**
   * For example, "OMX.google.xyz" scores 1 and any other name scores 0.
   */
  override fun getScore(codec: Any): Int = if ((codec as CodecInfo).name.startsWith("OMX.google")) 1 else 0

  override fun reply(result: Any?) {
  }

  override fun accept(item: Any) {
    (item as ReleasableSources.Entry).resource.release()
  }

  fun createFormatExtractors(): Array<Extractor> = arrayOf<Extractor>(FormatExtractor())

  /**
   * Ignores the uri and headers and builds a new one-element array on each call.
   */
  override fun createExtractors(uri: Uri, headers: Map<*, *>): Array<Extractor> = createFormatExtractors()

  override fun isCancelled() {
  }

  // The FLAC extension is optional; it is only used when its native library is present
  @Throws(
      ClassNotFoundException::class,
      IllegalAccessException::class,
      NoSuchMethodException::class,
      InvocationTargetException::class)
  override fun getConstructor(): Constructor<*>? {
    // The reflective result is compared with true, so a null or non-Boolean answer yields null.
    // Lookup failures go to the caller, and the returned constructor takes one int.
    return if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) {
      Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java).getConstructor(Int::class.javaPrimitiveType)
    } else {
      null
    }
  }

  /**
   * Both configuration methods ignore their argument and return this same factory.
   */
  override fun withSubtitleParserFactory(factory: SubtitleParser.Factory): ExtractorsFactory = this

  override fun withFlag(flag: Boolean): ExtractorsFactory = this

  override fun notifyListener(listener: Transition.Listener, transition: Transition, isReverse: Boolean) {
    listener.onNotified(transition)
  }

  override fun invoke(listener: Any) {
    // Kind 0 calls onLoaded, and every other kind calls onCleared.
    when (kind) {
      0 -> (listener as ViewClickListener).onLoaded()
      else -> (listener as ViewClickListener).onCleared()
    }
  }

  override fun transform(item: Any?): Any? {
    // Kinds 13 to 18 each pick their own cast and helper. Any other kind treats the item as an
    // IMMessage, so a mismatched item throws ClassCastException.
    when (kind) {
      13 -> return MsgDeleteSelfOption(item as com.netease.nimlib.push.packet.b.c_2)
      14 -> return com.netease.nimlib.d.b.h.h_2.d(item as com.netease.nimlib.push.packet.b.c_2)
      15 -> return (item as com.netease.nimlib.superteam.d_2).toString()
      16 -> return com.netease.nimlib.session.a.c_2.c(item as IMMessage)
      17 -> return com.netease.nimlib.session.a.c_2.f(item as IMMessageImpl)
      18 -> return com.netease.nimlib.session.a.c_2.g(item as com.netease.nimlib.push.packet.b.c_2)
      else -> return com.netease.nimlib.session.k_2.f(item as IMMessage)
    }
  }
}
