/*
 * Packs an integer selector, an Int and two untyped values into one Runnable, so callers can post
 * different callbacks through a single class. The run method switches on _task, casts item and arg
 * to the types that branch expects, and hands them on. Branches 1 and 10 fan out to every
 * registered sink or listener, branch 2 walks a listener set, and the other numbered branches
 * forward to one target. The fallback branch is reached by _task 11 or any value outside 0–10, and
 * it finishes preparing an audio source for the shared PlaybackEngine. A cast that does not match
 * the chosen selector throws ClassCastException when run executes, not when the task is built.
 */
package app.playback

import app.audio2.PlaybackEngine
import app.audio2.PlaybackState
import app.audio2.VolumeCommand as RegistryTask
import app.audio2.SeekMode
import app.audio2.SyncRegistry
import app.api.SessionExpiryTask
import app.bridge2.AudioSource
import app.dispatch3.MessageTask

import analytics.AnalyticsCollector
import callbacks.ResultCallback
import app.events.EventSink as DownloadEvents
import app.media.drmevent.DrmEventDispatcher
import app.media.drmevent.DrmEventListener as DrmSessionEventListener
import app.customeffect.CustomEffectStore as EffectRegistry
import forwarding.ForwardingEventListener
import holders.CallbackHolder
import logging.Logger
import app.media.source.MediaPeriodId
import observer.StreamObserver
import util.ListenerEvent
import app.media.listener.ListenerHolder

import android.util.Pair

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.protobuf.MessageLite
import com.inmobi.media.K1_2
import com.inmobi.media.Ya
import com.ironsource.ed
import com.un4seen.bass.BASS
import com.un4seen.bass.BASSmix

import io.flutter.plugin.common.EventChannel

import java.io.Serializable
import java.util.Timer
import java.util.concurrent.CopyOnWriteArraySet

class DispatchTask : Runnable {
  /**
   * Selects the branch in run, and the meaning of messageId, item and arg depends on it; in the
   * fallback branch, for example, messageId is the channel handle added to the mixer.
   */
  @JvmField val _task: Int
  @JvmField val messageId: Int
  @JvmField val item: Any?
  @JvmField val arg: Any?

  constructor(messageId: Int, item: Any?, arg: Map<*, *>?, _task: Int) {
    // This constructor accepts only a Map or null as arg, which is the form branch 1 casts its
    // info to; the other constructors differ only in parameter order.
    this._task = _task
    this.messageId = messageId
    this.item = item
    this.arg = arg
  }

  constructor(item: Any?, messageId: Int, arg: Any?, _task: Int) {
    this._task = _task
    this.item = item
    this.messageId = messageId
    this.arg = arg
  }

  constructor(item: Any?, arg: Any?, messageId: Int, _task: Int) {
    this._task = _task
    this.item = item
    this.arg = arg
    this.messageId = messageId
  }

  constructor(source: AudioSource?, ignored: Int, messageId: Int, arg: String?) {
    // Always selects the fallback branch, and the second Int parameter is discarded.
    _task = 11
    item = source
    this.messageId = messageId
    this.arg = arg
  }

  override fun run() {
    when(_task) {
      1 -> {
        // Each progress event goes to every registered sink; an observer whose handler has no
        // EventSink yet is skipped, so nothing is queued for it.
        DownloadEvents.downloadProgressSinks.forEach { observer ->
          val map = mapOf(
              "type" to "progressChanged",
              "jobId" to messageId,
              "progress" to (item as Double),
              "info" to (arg as Map<*, *>))
          val sink: EventChannel.EventSink? = observer.handler.eventSink
          if (sink != null) sink.success(map)
        }
      }
      2 -> {
        for(holder in item as CopyOnWriteArraySet<ListenerHolder>) {
          // Released holders get nothing; a messageId of -1 adds no flag, otherwise the flag is
          // recorded and the holder marked as needing an iteration-finished event before its
          // listener runs.
          if(!holder.released) {
            if(messageId != -1) holder.flagsBuilder.add(messageId)
            holder.needsIterationFinishedEvent = true
            (arg as ListenerEvent).invoke(holder.listener)
          }
        }
      }
      3 -> {
        (((item as ForwardingEventListener).owner as MediaSourceList).eventListener as AnalyticsCollector)
            .onDrmSessionAcquired((arg as Pair<*, *>).first as Int, arg.second as MediaPeriodId, messageId)
      }
      // Passes the dispatcher's window index and media period id, with messageId, to the listener
      // held in arg.
      4 -> {
        (item as DrmEventDispatcher).windowIndex.let { s ->
          (arg as DrmSessionEventListener).onDrmSessionAcquired(s, item.mediaPeriodId, messageId)
        }
      }
      5 -> {
        MaxAdPlacer.b(item as MaxAdPlacer, messageId, arg as Collection<Int>)
      }
      6 -> {
        ed.K(item as ed, messageId, arg as String)
      }
      7 -> {
        com.ironsource.z_2.i(item as com.ironsource.z_2, messageId, arg as String)
      }
      8 -> {
        ((item as CallbackHolder).callback as ResultCallback).onResult(messageId, arg as Serializable)
      }
      9 -> {
        val ya = arg as Ya
        K1_2.a(item as K1_2, ya, messageId)
      }
      10 -> {
        // Every registered listener receives the same messageId, the String tag from item and the
        // argument map.
        EffectRegistry.listeners.forEach { handler ->
          (item as String).let { tag ->
            handler.dispatch(messageId, tag, arg as Map<String, Any>)
          }
        }
      }
      0 -> {
        val observer = item as StreamObserver
        // The stream's identity hash is logged so that log lines from different instances can be
        // told apart, and this happens only when debug logging is on.
        val debug = Logger.isDebugEnabled()
        val stream = observer.stream as AbstractStream
        if(debug) Logger.log(stream.javaClass.simpleName, "(%x) Stream received (%s): %s", 1, System.identityHashCode(stream), messageId, arg)
        // A messageId of 1 routes the message to onPrimaryMessage, and any other value routes it
        // to onSecondaryMessage.
        if(messageId == 1) {
          stream.onPrimaryMessage(arg as MessageLite)
        } else {
          stream.onSecondaryMessage(arg as MessageLite)
        }
      }
      else -> {
        (item as AudioSource).listeners.forEach {
          val listener = it as RegistryTask
          val errorMsg = arg as String
          val source = listener.source
          // Each listener of the source is handled on its own; arg is read as its message string,
          // and an empty message takes the success path.
          if(PlaybackEngine.currentTrack != source) {
            // The listener's source is no longer current; refresh it later instead.
            Timer().schedule(app.bridge2.RefreshTask(source), 1000)
          } else if(errorMsg != "") {
            // A non-empty message is an error and is forwarded to the main handler first; the
            // engine's state then decides whether to pause or to arm the stop timer.
            PlaybackEngine.mainHandler.post(MessageTask(errorMsg, 1))
            if (errorMsg == "mobileNetworkRestricted" && PlaybackEngine.playState == PlaybackState.Playing) {
              PlaybackEngine.pause(false)
            }
            if(errorMsg != "mobileNetworkRestricted" && PlaybackEngine.playState == PlaybackState.Playing && PlaybackEngine.settings.dspEnabled) {
              // Cancelling the previous timer before replacing it keeps at most one pending
              // SessionExpiryTask, which fires 5000 ms later.
              PlaybackEngine.stopTimer?.cancel()
              PlaybackEngine.stopTimer = Timer().apply { schedule(SessionExpiryTask(1), 5000) }
            }
          } else {
            // On success, replay gain is applied to the current track under the engine lock, then
            // tempo and pitch, then a seek using the listener's $volume value when it is non-null.
            synchronized(PlaybackEngine.lock) {
              PlaybackEngine.currentTrack?.apply { applyReplayGain(PlaybackEngine.settings.replayGainMode) }
            }
            PlaybackEngine.applyTempo()
            PlaybackEngine.applyPitch()
            listener.`$volume`?.let { volume ->
              PlaybackEngine.seekTo(false, SeekMode.PlaybackPreparation, volume, false) }
            // Fade in only while playing and when the mixer already has channels.
            var noFade = if (PlaybackEngine.playState != PlaybackState.Playing) true else listener.`$committed`
            // An empty mixer forces noFade, so the first channel starts at attribute value 1.
            // Example: playing, not committed and two channels in the mixer gives noFade false,
            // and with crossfade on, attribute 2 ramps from 0 to 1 over crossfadeDuration.
            if(BASSmix.BASS_Mixer_StreamGetChannels(PlaybackEngine.mixerHandle, null, 0) <= 0) {
              noFade = true
            }
            if(!noFade && PlaybackEngine.settings.crossfadeEnabled) {
              BASS.BASS_ChannelSetAttribute(messageId, 2, 0f)
              BASS.BASS_ChannelSlideAttribute(messageId, 2, 1f, PlaybackEngine.settings.crossfadeDuration)
            } else {
              BASS.BASS_ChannelSetAttribute(messageId, 2, 1f)
            }
            // The channel is added to the mixer only after its starting attribute value is set.
            BASSmix.BASS_Mixer_StreamAddChannel(PlaybackEngine.mixerHandle, messageId, 12591104)
            PlaybackEngine.handleStreamEnd()
            // Playlist sources get two syncs on their tempo handle, one for metadata changes and
            // one for Ogg stream changes, both routed to the engine's shared syncProc.
            if (source.isPlaylist) {
              val syncProc = PlaybackEngine.syncProc
              SyncRegistry.addSync(false, "streamingMetaChangeMeta", source.tempoHandle, BASS.BASS_SYNC_META, 0L, syncProc, 0)
              SyncRegistry.addSync(false, "streamingMetaChangeOGG", source.tempoHandle, BASS.BASS_SYNC_OGG_CHANGE, 0L, syncProc, 0)
            }
            // The widget and progress are refreshed last, once the channel is in the mixer.
            PlaybackEngine.refreshWidget()
            PlaybackEngine.postProgress(false, SeekMode.PlaybackPreparation)
          }
        }
      }
    }
  }
}
