/*
 * Plays audio through BASS. One mixer stream (mixerHandle) carries the current track's tempo
 * channel, and an effect chain, a limiter DSP and a volume scale are applied on that mixer.
 * Transport calls (play, pause, next2, previous, skipToIndex, seekTo, seekBy) change the shared
 * state under `lock`, then post progress and play-state updates to the main looper through
 * mainHandler. A track change runs stopCurrent, then playlist.moveTo, then prepareAndPlay, and
 * handleTrackEnd picks between the A-B loop, repeat, stopping at the end or advancing. initBass
 * must run first, because the mixer handle, DSPs and effects all depend on it.
 */
package app.audio2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.media2.common.MediaItem
import androidx.media2.common.MediaMetadata
import app.audio.AudioCallbackDispatcher
import app.bridge.AudioSettingListener
import app.bridge.EffectCallback
import app.bridge2.AudioSource
import app.bridge2.StorageSource as CacheSource
import app.bridge2.RefreshTask
import app.cache.convert.WidgetHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.dispatch3.PlayStateRunnable
import app.events.PostRunnable
import app.util.NumberParser
import app.library.NotifyUpdatingRunnable
import media.MetadataBuilder as MediaMetadataBuilder
import app.audio2.DispatchRunnable as PlaybackRunnable
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import com.un4seen.bass.BASSmix
import me.tortalor.capriccio.MainApplication
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.Timer
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

internal object PlaybackEngine {
    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField val instance = this

    // ── Mutex ──
    @JvmField val lock = Any()

    /**
     * Read by most methods on each call. Replacing it does not reapply effects, pitch, tempo,
     * limiter or volume until the matching apply method runs.
     */
    @JvmField var settings = PlayerSettings()
    /**
     * Holds the queue position. currentEntry, moveTo, nextIndex, previousIndex, isLast and size
     * drive every track change here.
     */
    @JvmField val playlist = Playlist()
    val controller = PlaybackController()
    val effectChain = AudioEffectManager()

    // ── Playback state ──
    @JvmField var playState = PlayState.Stopped
    /**
     * Reset to false by skipToIndex, previous and next2 before the current track is stopped.
     */
    @JvmField var manualSkip = false
    /**
     * Cancelled and cleared by handleStreamEnd, pause and the stop-at-end branch of
     * handleTrackEnd.
     */
    var stopTimer: Timer? = null
    @JvmField var seekOffset = 0.0

    // ── Limiter DSP state ──
    var dspHandle = 0
    /**
     * Sum in dB of pre-volume, EQ peak and post-volume from the last applyEffects, floored at 0.
     * updateVolumeScale lowers volumeScale by a share of it.
     */
    var loudnessDb = 0.0
    /**
     * Linear factor written by updateVolumeScale. For example, dspDefaultVolume 1.0, loudnessDb 6
     * and Medium level give 10^(-4.5/20) ≈ 0.596.
     */
    var volumeScale = 1.0f
    var mediaSession: androidx.media2.session.k_2? = null

    // ── BASS handles ──
    @JvmField var mixerHandle = 0
    /**
     * Guards initBass so it runs once. It is set only after the mixer and its DSP, effects and
     * balance are set up, so an early return there lets a later call try again.
     */
    var initialized = false
    /**
     * Replaced in initBass from BASS config 54. It selects the mixer creation flags and is passed
     * to each track's openStream.
     */
    var floatingPoint = true
    /**
     * Target volume that play sets directly or slides to.
     */
    @JvmField val unityGain = 1.0

    // ── Current track ──
    @JvmField var currentEntry: LibraryTrackEntry? = null
    /**
     * Guarded by lock. This source's tempoHandle is the channel plugged into the mixer that seeks,
     * syncs and tempo/pitch attributes target, and a value of 0 makes those methods return early.
     */
    var currentTrack: AudioSource? = null

    // ── AB Repeat ──
    var abRepeatStart: Double? = null
    /**
     * Start and end seconds are positions as computePosition reports them (after startOffset). The
     * Bytes pair holds raw channel byte positions used for seeking and for the end sync.
     * updateAbRepeat and releaseStream set or clear these together.
     */
    var abRepeatEnd: Double? = null
    var abRepeatStartBytes: Long? = null
    var abRepeatEndBytes: Long? = null

    // ── Callbacks ──
    @JvmField val callbacks = HashMap<String, PlayerListener>()

    /**
     * A second registration with the same key replaces the earlier listener.
     */
    fun registerCallback(key: String, callback: PlayerListener) {
        callbacks[key] = callback
    }

    // ── Coroutine Scope ──
    init {
        CoroutineScope(Dispatchers.Default)
    }

    // ── Sleep Timer ──
    var sleepTimer: Timer? = null
    var idleTimer: Timer? = null
    /**
     * Reset together with pendingCount when the sleep timer stops; postSleepTimerState reports
     * both.
     */
    @JvmField var pendingRetries = 0
    var pendingCount = 0

    // ── Handler ──
    val mainHandler = Handler(Looper.getMainLooper())

    // ── BASS callbacks ──

    val timeSyncProc = PlaylistListenerImpl(1)

    val abRepeatSyncProc = AudioSettingListener(1)

    val streamEndSyncProc = EffectCallback(1)

    /** DSP set on the mixer when it is created */
    val dspCallbackProc = AudioCallbackDispatcher(4)

    /** Limiter DSP on the mixer */
    val dspLimiterProc = AudioCallbackDispatcher(5)

    /** Envelope sync of a stream that fades out of the mixer */
    val fadeSyncProc = AudioCallbackDispatcher(6)

    /** "mixerPause" sync */
    val pauseSyncProc = AudioCallbackDispatcher(7)

    /** "streamEnd" sync */
    val streamEndProc = AudioCallbackDispatcher(8)

    /** "abRepeat" sync */
    val abRepeatProc = AudioCallbackDispatcher(9)

    val syncProc = AudioCallbackDispatcher(10)

    // ── Helpers ──

    fun applyAbRepeat() {
        // Installs the sync at abRepeatEndBytes on the current tempo channel. Any earlier abRepeat
        // sync is removed first, so repeated calls leave at most one, and with no end set the call
        // only removes it.
        synchronized(lock) {
            val source = currentTrack ?: return
            val h = source.tempoHandle
            if (h == 0) return
            SyncRegistry.removeSyncsForIdentifier(h, "abRepeat")

            val endB = abRepeatEndBytes ?: return
            SyncRegistry.addSync(true, "abRepeat", source.tempoHandle, 0, endB, abRepeatProc, 0)
        }
    }

    fun handleStreamEnd() {
        // The stop timer is cancelled outside the lock, before the sync is re-armed.
        stopTimer?.cancel()
        stopTimer = null
        // Re-arms the streamEnd sync for the current track: at endOffset when the source has one,
        // otherwise with a different sync type at byte 0.
        synchronized(lock) {
            val source = currentTrack ?: return
            val h = source.tempoHandle
            if (h == 0) return
            // Works out to false for RepeatMode.All and for Off with entries still after this one.
            // It is true for Off on the last entry and for any other mode such as One or OneStop.
            // The value is passed as addSync's first argument.
            val mixTime = !(settings.repeatType == RepeatMode.All || (settings.repeatType == RepeatMode.Off && !playlist.isLast()))
            SyncRegistry.removeSyncsForIdentifier(h, "streamEnd")
            val endTime = source.endOffset
            if (endTime > 0.0) {
                // Syncs are positioned in bytes, so the endOffset seconds are converted on the
                // tempo channel itself.
                val endBytes = BASS.BASS_ChannelSeconds2Bytes(source.tempoHandle, endTime)
                SyncRegistry.addSync(mixTime, "streamEnd", source.tempoHandle, 0, endBytes, streamEndProc, 0)
            } else {
                SyncRegistry.addSync(mixTime, "streamEnd", source.tempoHandle, 2, 0L, streamEndProc, 0)
            }
        }
    }

    /**
     * Does nothing when no sleep timer runs, so the counters are reset and the notification is
     * posted only for an active timer. The paused flag is handed to the posted runnable.
     */
    @JvmStatic fun stopSleepTimer(paused: Boolean) {
        val t = sleepTimer
        if (t != null) {
            t.cancel()
            sleepTimer = null
            pendingRetries = 0
            pendingCount = 0
            mainHandler.post(NotifyUpdatingRunnable(paused, 2))
        }
    }

    /**
     * Each call advances A-B repeat one step. With both ends set it clears the loop. With no
     * start, or with playback before the start, it sets A at the current position. Otherwise it
     * sets B and seeks back to A. It returns [start, end] after the step, or null when no track is
     * opened.
     */
    fun updateAbRepeat(): List<Double?>? {
        var shouldSeekToStart = false
        synchronized(lock) {
            val source = currentTrack
            if (source == null || source.tempoHandle == 0) return null
            val start = abRepeatStart
            val startBytes = abRepeatStartBytes
            val endBytes = abRepeatEndBytes
            val currentPosition = computePosition()
            // This local holds the track's tempo handle and shadows the mixerHandle field. The
            // byte position is the mixer's view of that channel, floored at 0.
            val mixerHandle = currentTrack?.tempoHandle ?: 0
            val bytePosition = if (mixerHandle != 0) {
                maxOf(BASSmix.BASS_Mixer_ChannelGetPosition(mixerHandle, BASS.BASS_POS_BYTE), 0L)
            } else {
                0L
            }
            if (startBytes != null && endBytes != null) {
                abRepeatStart = null
                abRepeatEnd = null
                abRepeatStartBytes = null
                abRepeatEndBytes = null
                SyncRegistry.removeSyncsForIdentifier(source.tempoHandle, "abRepeat")
            } else if (startBytes == null || bytePosition < startBytes) {
                abRepeatStart = currentPosition
                abRepeatStartBytes = bytePosition
                abRepeatEnd = null
                abRepeatEndBytes = null
            } else if (start != null && endBytes == null) {
                // B is kept at least 0.5 s after A, e.g. start 10.0 and current 10.2 give end
                // 10.5. The byte end is likewise floored at start plus 0.5 s of bytes and capped
                // at the channel length.
                abRepeatEnd = max(start + 0.5, currentPosition)
                abRepeatEndBytes = min(
                    max(startBytes + BASS.BASS_ChannelSeconds2Bytes(source.tempoHandle, 0.5), bytePosition),
                    BASS.BASS_ChannelGetLength(source.tempoHandle, BASS.BASS_POS_BYTE)
                )
                shouldSeekToStart = true
            }
        }
        // The seek runs after the lock is released. seekToAbRepeatStart takes the lock itself and
        // installs the end sync through applyAbRepeat.
        if (shouldSeekToStart) {
            seekToAbRepeatStart()
        }
        val start = abRepeatStart
        val end = abRepeatEnd
        // Posts the new pair so the UI can show the markers; both are null after a clear.
        mainHandler.post(PlaybackRunnable(0, start, end))
        return listOf(abRepeatStart, abRepeatEnd)
    }

    fun postPinnedPositions(start: Double?, end: Double?) {
        // Same post as updateAbRepeat, for callers that already hold the marker values.
        mainHandler.post(PlaybackRunnable(0, start, end))
    }

    /**
     * Does nothing when no start byte is stored. Otherwise it moves the tempo channel to that byte
     * through the mixer, resets the mixer's own position and reposts progress with
     * SeekMode.ABRepeat. applyAbRepeat then runs even when no track was open, so the end sync is
     * refreshed whenever a start exists.
     */
    @JvmStatic fun seekToAbRepeatStart() {
        val bytePos = abRepeatStartBytes ?: return
        val position = SeekMode.ABRepeat
        if (bytePos >= 0) {
            var shouldPostProgress = false
            synchronized(lock) {
                val source = currentTrack
                if (source != null && source.tempoHandle != 0) {
                    BASSmix.BASS_Mixer_ChannelSetPosition(source.tempoHandle, bytePos, BASS.BASS_POS_BYTE)
                    // Same source-then-mixer pair of position calls as seekTo uses with
                    // modifyMixer.
                    BASS.BASS_ChannelSetPosition(mixerHandle, 0, BASS.BASS_POS_BYTE)
                    shouldPostProgress = true
                }
            }
            // Posted outside the lock, since postProgress reads position, duration and rate
            // through the locking getters.
            if (shouldPostProgress) postProgress(isLocal = false, position = position)
        }
        applyAbRepeat()
    }

    /**
     * Copies settings.playbackPitch onto the tempo channel's pitch attribute; does nothing when no
     * track is open.
     */
    fun applyPitch() {
        synchronized(lock) {
            val source = currentTrack ?: return
            val handle = source.tempoHandle
            if (handle == 0) return
            BASS.BASS_ChannelSetAttribute(handle, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, settings.playbackPitch.toFloat())
        }
    }

    fun applyTempo() {
        synchronized(lock) {
            val source = currentTrack ?: return
            val handle = source.tempoHandle
            if (handle == 0) return
            // The tempo attribute takes a percent change: speed 1.25 gives 25, and speed 0.8 gives
            // -20.
            val tempo = ((settings.playbackSpeed - 1.0) * 100)
            BASS.BASS_ChannelSetAttribute(handle, BASS_FX.BASS_ATTRIB_TEMPO, tempo.toFloat())
        }
    }

    /**
     * Rebuilds the whole FX chain on the mixer from effectChain.effectData. It removes the handles
     * cached for this mixer, then adds pre-volume, each effect entry in list order and post-volume
     * at falling priorities. The channel stays locked during the rebuild, and afterwards the
     * summed dB gain updates loudnessDb and volumeScale.
     */
    fun applyEffects() {
        val mixer = mixerHandle
        val chain = effectChain
        BASS.BASS_ChannelLock(mixer, true)
        val idx = chain.effectCache
        var totalGainDb = 0.0
        try {
            // Handles from the previous rebuild are looked up by mixer handle. Removing them and
            // then resetting FX clears old effect state before new ones are added.
            val existingFx = idx[mixer]
            if (existingFx != null) {
                for (fxHandle in existingFx) {
                    BASS.BASS_ChannelRemoveFX(mixer, fxHandle)
                }
                BASS.BASS_FXReset(mixer)
            }

            idx.remove(mixer)

            val effectData = chain.effectData ?: emptyMap()
            val effectDataInfo = effectData["effectDataInfo"] as Map<*, *>? ?: emptyMap<Any, Any>()
            val effectEntries = effectData["effectArray"] as List<*>? ?: emptyList<Any>()

            val handles = mutableListOf<Int>()
            // Priority starts at 1000 and drops by one per stage, e.g. pre-volume plus two entries
            // plus post-volume get 1000, 999, 998 and 997. All EQ bands of one entry share one
            // priority.
            var nextPriority = 1000

            if (effectDataInfo.containsKey("preVolume")) {
                val preVolumeDb = NumberParser.parseDouble(effectDataInfo["preVolume"]) ?: 0.0
                // dB to linear gain: -6 dB gives about 0.501, and +6 dB gives about 1.995.
                val linearGain = 10.0.pow(preVolumeDb / 20.0)
                val bfx = BASS_FX.BASS_BFX_VOLUME()
                bfx.lChannel = 0
                bfx.fVolume = linearGain.toFloat()
                val handle = BASS.BASS_ChannelSetFX(mixer, BASS_FX.BASS_FX_BFX_VOLUME, nextPriority)
                BASS.BASS_FXSetParameters(handle, bfx)
                handles.add(handle)
                totalGainDb += preVolumeDb
                nextPriority--
            }

            for (entry in effectEntries) {
                val m = entry as Map<*, *>?
                try {
                    // A null entry fails at m!! and is skipped by the catch below. effectType
                    // falls back to 0 when it parses to null.
                    val typeIndex = NumberParser.parseInt(m!!["effectType"]) ?: 0
                    val ct = ComponentType[typeIndex]
                    when (ct) {
                        ComponentType.Equalizer -> {
                            val eqData = m["eqData"] as List<*>? ?: emptyList<Any>()
                            for (band in eqData) {
                                val bm = band as Map<*, *>
                                val param = BASS.BASS_DX8_PARAMEQ()
                                param.fCenter = NumberParser.parseDouble(bm["center"])?.toFloat() ?: 0f
                                // Each band becomes its own PARAMEQ effect, defaulting to center
                                // 0, bandwidth 12 and gain 0.
                                param.fBandwidth = NumberParser.parseDouble(bm["bandwidth"])?.toFloat() ?: 12f
                                param.fGain = NumberParser.parseDouble(bm["gain"])?.toFloat() ?: 0f
                                val fx = BASS.BASS_ChannelSetFX(mixer, BASS.BASS_FX_DX8_PARAMEQ, nextPriority)
                                BASS.BASS_FXSetParameters(fx, param)
                                handles.add(fx)
                            }
                            // Among the entries, only the equalizer adds to totalGainDb, through
                            // computeEqPeak over all its bands.
                            totalGainDb += AudioEffectManager.computeEqPeak(eqData as List<Map<String, Any?>>)
                        }
                        ComponentType.Chorus -> {
                            val cd = m["effectData"] as Map<*, *>?
                            if (cd != null) {
                                val param = BASS.BASS_DX8_CHORUS()
                                param.fWetDryMix = NumberParser.parseDouble(cd["wetDryMix"])?.toFloat() ?: 50f
                                param.fDepth = NumberParser.parseDouble(cd["depth"])?.toFloat() ?: 10f
                                param.fFeedback = NumberParser.parseDouble(cd["feedback"])?.toFloat() ?: 25f
                                param.fFrequency = NumberParser.parseDouble(cd["frequency"])?.toFloat() ?: 1.1f
                                param.lWaveform = NumberParser.parseInt(cd["waveform"]) ?: 1
                                param.fDelay = NumberParser.parseDouble(cd["delay"])?.toFloat() ?: 16f
                                val phaseIndex = NumberParser.parseInt(cd["phase"])
                                // Phase values 0, 1, 2 and 4 pass through; anything else,
                                // including null and 3, becomes 3.
                                param.lPhase = when (phaseIndex) {
                                    0 -> 0
                                    1 -> 1
                                    2 -> 2
                                    4 -> 4
                                    else -> 3
                                }
                                val fx = BASS.BASS_ChannelSetFX(mixer, BASS.BASS_FX_DX8_CHORUS, nextPriority)
                                BASS.BASS_FXSetParameters(fx, param)
                                handles.add(fx)
                            }
                        }
                        ComponentType.Distortion -> {
                            val cd = m["effectData"] as Map<*, *>?
                            if (cd != null) {
                                val param = BASS.BASS_DX8_DISTORTION()
                                param.fGain = NumberParser.parseDouble(cd["gain"])?.toFloat() ?: -18f
                                param.fEdge = NumberParser.parseDouble(cd["edge"])?.toFloat() ?: 15f
                                param.fPostEQCenterFrequency = NumberParser.parseDouble(cd["postEQCenterFrequency"])?.toFloat() ?: 2400f
                                param.fPostEQBandwidth = NumberParser.parseDouble(cd["postEQBandwidth"])?.toFloat() ?: 2400f
                                param.fPreLowpassCutoff = NumberParser.parseDouble(cd["preLowpassCutoff"])?.toFloat() ?: 8000f
                                val fx = BASS.BASS_ChannelSetFX(mixer, BASS.BASS_FX_DX8_DISTORTION, nextPriority)
                                BASS.BASS_FXSetParameters(fx, param)
                                handles.add(fx)
                            }
                        }
                        ComponentType.Echo -> {
                            val cd = m["effectData"] as Map<*, *>?
                            if (cd != null) {
                                val param = BASS.BASS_DX8_ECHO()
                                param.fWetDryMix = NumberParser.parseDouble(cd["wetDryMix"])?.toFloat() ?: 50f
                                param.fFeedback = NumberParser.parseDouble(cd["feedback"])?.toFloat() ?: 50f
                                param.fLeftDelay = NumberParser.parseDouble(cd["leftDelay"])?.toFloat() ?: 500f
                                param.fRightDelay = NumberParser.parseDouble(cd["rightDelay"])?.toFloat() ?: 500f
                                val fx = BASS.BASS_ChannelSetFX(mixer, BASS.BASS_FX_DX8_ECHO, nextPriority)
                                BASS.BASS_FXSetParameters(fx, param)
                                handles.add(fx)
                            }
                        }
                        ComponentType.Flanger -> {
                            val cd = m["effectData"] as Map<*, *>?
                            if (cd != null) {
                                val param = BASS.BASS_DX8_FLANGER()
                                param.fWetDryMix = NumberParser.parseDouble(cd["wetDryMix"])?.toFloat() ?: 50f
                                param.fDepth = NumberParser.parseDouble(cd["depth"])?.toFloat() ?: 100f
                                param.fFeedback = NumberParser.parseDouble(cd["feedback"])?.toFloat() ?: -50f
                                param.fFrequency = NumberParser.parseDouble(cd["frequency"])?.toFloat() ?: 0.25f
                                param.lWaveform = NumberParser.parseInt(cd["waveform"]) ?: 1
                                param.fDelay = NumberParser.parseDouble(cd["delay"])?.toFloat() ?: 2f
                                val phaseIndex = NumberParser.parseInt(cd["phase"])
                                // Here 0, 1, 3 and 4 pass through; anything else, including null,
                                // becomes 2.
                                param.lPhase = when (phaseIndex) {
                                    0 -> 0
                                    1 -> 1
                                    3 -> 3
                                    4 -> 4
                                    else -> 2
                                }
                                val fx = BASS.BASS_ChannelSetFX(mixer, BASS.BASS_FX_DX8_FLANGER, nextPriority)
                                BASS.BASS_FXSetParameters(fx, param)
                                handles.add(fx)
                            }
                        }
                        ComponentType.Reverb -> {
                            val cd = m["effectData"] as Map<*, *>?
                            if (cd != null) {
                                val param = BASS.BASS_DX8_REVERB()
                                param.fInGain = NumberParser.parseDouble(cd["inGain"])?.toFloat() ?: 0f
                                param.fReverbMix = NumberParser.parseDouble(cd["reverbMix"])?.toFloat() ?: 0f
                                param.fReverbTime = NumberParser.parseDouble(cd["reverbTime"])?.toFloat() ?: 1000f
                                // The stored ratio is scaled by 0.01, so 50 becomes 0.5 and an
                                // absent value gives 0.1 × 0.01 = 0.001.
                                param.fHighFreqRTRatio = (NumberParser.parseDouble(cd["highFreqRTRatio"])?.toFloat() ?: 0.1f) * 0.01f
                                val fx = BASS.BASS_ChannelSetFX(mixer, BASS.BASS_FX_DX8_REVERB, nextPriority)
                                BASS.BASS_FXSetParameters(fx, param)
                                handles.add(fx)
                            }
                        }
                        else -> {}
                    }
                    // Reached only when the entry did not throw, so a skipped entry keeps its
                    // priority for the next one, while an unrecognised type still uses one.
                    nextPriority--
                } catch (e: Exception) {
                    // a malformed effect entry is skipped
                }
            }
            // Post-volume takes whatever priority is left, so it comes after every entry.
            if (effectDataInfo.containsKey("postVolume")) {
                val postVolumeDb = NumberParser.parseDouble(effectDataInfo["postVolume"]) ?: 0.0
                val postLinearGain = 10.0.pow(postVolumeDb / 20.0)
                val bfx = BASS_FX.BASS_BFX_VOLUME()
                bfx.lChannel = 0
                bfx.fVolume = postLinearGain.toFloat()
                val postHandle = BASS.BASS_ChannelSetFX(mixer, BASS_FX.BASS_FX_BFX_VOLUME, nextPriority)
                BASS.BASS_FXSetParameters(postHandle, bfx)
                handles.add(postHandle)
                totalGainDb += postVolumeDb
            }
            // The new handles are cached under the mixer so the next call can remove them.
            idx[mixer] = handles
        } catch (e: Exception) {
            // effects applied so far stay on the mixer
        }
        // Unlocked on both the success and the exception path.
        BASS.BASS_ChannelLock(mixer, false)
        // Floored at 0 so net cuts never raise the volume scale. For example, pre -3 with an EQ
        // peak of 5 gives 2, while a total of -4 gives 0.
        loudnessDb = max(0.0, totalGainDb)
        updateVolumeScale()
    }

    /**
     * Under the lock, releases any previous source (after a check on its lastError that can return
     * early), then creates a source for the playlist's current entry and opens its stream. If
     * createSource yields null it returns without posting anything.
     */
    @JvmStatic fun prepareAndPlay(manual: Boolean, startPosition: Double?) {
        synchronized(lock) {
            val previous = currentTrack
            if (previous != null) {
                if (previous.lastError == "") return
                releaseStream(true)
            }
            val entry = playlist.currentEntry()
            val item = Playlist.createSource(entry) ?: return
            currentEntry = entry
            currentTrack = item
            val command = VolumeCommand(item, startPosition, manual)
            // The listener carries startPosition and the manual flag. It is attached before
            // openStream so it is already present when the stream reports back.
            item.listeners.add(command)
            item.openStream(floatingPoint, true, true)
        }
        // Widget refresh and the progress post happen outside the lock.
        refreshWidget()
        postProgress(isLocal = false, position = SeekMode.PlaybackPreparation)
    }

    /**
     * Low, Medium and High offset 50%, 75% and 100% of loudnessDb; any other level leaves
     * dspDefaultVolume unchanged. For example, loudnessDb 4 at High gives 10^(-4/20) ≈ 0.631.
     */
    fun updateVolumeScale() {
        var scale = 1.0 * settings.dspDefaultVolume
        when (settings.clippingPreventionLevel) {
            StrengthLevel.Low -> scale *= 10.0.pow((0 - loudnessDb * 0.5) / 20.0)
            StrengthLevel.Medium -> scale *= 10.0.pow((0 - loudnessDb * 0.75) / 20.0)
            StrengthLevel.High -> scale *= 10.0.pow((0 - loudnessDb * 1.0) / 20.0)
            else -> {}
        }
        volumeScale = scale.toFloat()
    }

    /**
     * A non-zero dspHandle marks the limiter DSP as attached, so enabling or disabling twice is a
     * no-op. Priority 100 is lower than the 10000 given to dspCallbackProc in initBass.
     */
    fun setLimiterEnabled(enabled: Boolean) {
        if (enabled) {
            if (dspHandle != 0) return
            dspHandle = BASS.BASS_ChannelSetDSP(mixerHandle, dspLimiterProc, 0, 100)
        } else {
            if (dspHandle == 0) return
            BASS.BASS_ChannelRemoveDSP(mixerHandle, dspHandle)
            dspHandle = 0
        }
    }

    /**
     * time is in seconds counted from the track's startOffset, and negative times return at once.
     * With modifyMixer the source is repositioned through the mixer and the mixer's position
     * reset; otherwise the tempo channel is set directly. Progress is posted only when a track was
     * open.
     */
    @JvmStatic fun seekTo(isLocal: Boolean, position: SeekMode, time: Double, modifyMixer: Boolean) {
        if (time < 0) return
        synchronized(lock) {
            val source = currentTrack ?: return
            val handle = source.tempoHandle
            if (handle == 0) return
            // For example, startOffset 30 and time 12 seek to the byte of 42 s on the tempo
            // channel.
            val offsetTime = time + source.startOffset
            val len = BASS.BASS_ChannelSeconds2Bytes(handle, offsetTime)
            if (modifyMixer) {
                BASSmix.BASS_Mixer_ChannelSetPosition(source.tempoHandle, len, BASS.BASS_POS_BYTE)
                BASS.BASS_ChannelSetPosition(mixerHandle, 0, BASS.BASS_POS_BYTE)
            } else {
                BASS.BASS_ChannelSetPosition(source.tempoHandle, len, BASS.BASS_POS_BYTE)
            }
        }
        postProgress(isLocal, position)
    }

    /**
     * Adds time to the current position, clamps it to 0..duration and seeks through the mixer. For
     * example, position 100 and duration 180 give 180 for +90 and 0 for -120.
     */
    @JvmStatic fun seekBy(isLocal: Boolean, position: SeekMode, time: Double) {
        var target: Double
        synchronized(lock) {
            val source = currentTrack ?: return
            val mixerHandle = source.tempoHandle
            if (mixerHandle == 0) return
            val duration = computeDuration()
            target = max(min(computePosition() + time, duration), 0.0)
        }
        seekTo(isLocal, position, target, true)
    }

    /**
     * releaseStream changes shared state without locking itself, so this wrapper (or
     * prepareAndPlay) supplies the lock.
     */
    @JvmStatic fun stopCurrent(isLocal: Boolean) {
        synchronized(lock) {
            releaseStream(isLocal)
        }
    }

    /**
     * Detaches the current track: clears its syncs and A-B markers, then removes it from the mixer
     * or fades it out. It always clears currentEntry and currentTrack, including when the tempo
     * handle is 0.
     */
    fun releaseStream(isLocal: Boolean) {
        val track = currentTrack ?: return
        // For example, a non-local call while playing keeps the track in the mixer for a crossfade
        // if crossfade is enabled.
        val shouldStop = isLocal || playState != PlayState.Playing
        val streamHandle = track.tempoHandle
        if (streamHandle != 0) {
            SyncRegistry.removeSyncsForStream(streamHandle)
            abRepeatStart = null
            abRepeatStartBytes = null
            abRepeatEnd = null
            abRepeatEndBytes = null
            mainHandler.post(PlaybackRunnable(0, null, null))
            if (shouldStop || !settings.crossfadeEnabled) {
                BASSmix.BASS_Mixer_ChannelRemove(track.tempoHandle)
                // RefreshTask receives the removed track and runs one second later on a new Timer
                // thread.
                Timer().schedule(RefreshTask(track), 1000)
            } else {
                val nodes = arrayOf(BASSmix.BASS_MIXER_NODE())
                // A single envelope node reaches value 0 at crossfadeDuration, which is converted
                // from ms to seconds (2000 becomes 2.0) and then to mixer bytes.
                nodes[0].pos = BASS.BASS_ChannelSeconds2Bytes(mixerHandle, settings.crossfadeDuration / 1000.0)
                nodes[0].value = 0f
                // The fade sync carries the track object as user data.
                BASSmix.BASS_Mixer_ChannelSetSync(track.tempoHandle, 66048, 0, fadeSyncProc, track)
                BASSmix.BASS_Mixer_ChannelSetEnvelope(track.tempoHandle, 2, nodes, 1)
            }
        }
        // When not playing, the mixer's position is reset to 0 as well.
        if (playState != PlayState.Playing) {
            BASS.BASS_ChannelSetPosition(mixerHandle, 0, BASS.BASS_POS_BYTE)
        }
        currentEntry = null
        currentTrack = null
    }

    /**
     * Returns Unknown when there is no track or the track has no sourceType.
     */
    fun getCurrentSourceType(): CacheSource {
        synchronized(lock) {
            val track = currentTrack ?: return CacheSource.Unknown
            return track.sourceType ?: CacheSource.Unknown
        }
    }

    /**
     * Builds a media2 MediaItem from collectMetadata. showingTitle fills both title and display
     * title, then subtitle, artist and album follow, art only when isUpNext, and duration in ms.
     * Any exception while building yields null.
     */
    fun buildMediaItem(isUpNext: Boolean): MediaItem? {
        val metadata: MediaMetadata? = try {
            val metaInfo = collectMetadata()
            val builder = MediaMetadataBuilder(20)

            val field = MetadataField.Title
            if (metaInfo.containsKey("showingTitle")) {
                builder.putString(MediaMetadata.METADATA_KEY_TITLE, metaInfo["showingTitle"].toString())
                builder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, metaInfo["showingTitle"].toString())
            }

            if (metaInfo.containsKey("showingSubtitle"))
                builder.putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, metaInfo["showingSubtitle"].toString())

            if (metaInfo.containsKey("artist"))
                builder.putString(MediaMetadata.METADATA_KEY_ARTIST, metaInfo["artist"].toString())

            if (metaInfo.containsKey("albumTitle"))
                builder.putString(MediaMetadata.METADATA_KEY_ALBUM, metaInfo["albumTitle"].toString())

            if (isUpNext && metaInfo.containsKey("albumArt")) {
                val artBuffer = metaInfo["albumArt"] as ByteBuffer?
                if (artBuffer != null) {
                    try {
                        val bytes = artBuffer.array()
                        var bmp: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        // Decoded art is cut to a 400×400 thumbnail; a failed decode puts a null
                        // bitmap.
                        if (bmp != null) bmp = ThumbnailUtils.extractThumbnail(bmp, 400, 400)
                        builder.putBitmap(MediaMetadata.METADATA_KEY_ART, bmp)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Seconds to milliseconds, e.g. 215.4 s becomes 215400.
            builder.putLong(MediaMetadata.METADATA_KEY_DURATION, (getTrackDuration() * 1000).toLong())

            builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (metadata == null) return null
        return MediaItem(metadata, 0L, 576460752303423487L)
    }

    /**
     * Missing text keys become empty strings, and art may be null. Play state, position, duration
     * and speed are read at call time, and any exception returns null.
     */
    fun buildNowPlaying(metaInfo: HashMap<String, Any>): TrackInfo? {
        try {
            val field = MetadataField.Title

            val showingTitle = if (metaInfo.containsKey("showingTitle")) metaInfo["showingTitle"].toString() else ""

            val showingSubtitle = if (metaInfo.containsKey("showingSubtitle")) metaInfo["showingSubtitle"].toString() else ""

            val title = if (metaInfo.containsKey("title")) metaInfo["title"].toString() else ""

            val artist = if (metaInfo.containsKey("artist")) metaInfo["artist"].toString() else ""

            val albumTitle = if (metaInfo.containsKey("albumTitle")) metaInfo["albumTitle"].toString() else ""

            // A value that is not a ByteBuffer throws here, which makes the method return null.
            val artData = metaInfo["albumArt"] as ByteBuffer?

            return TrackInfo(
                showingTitle,
                showingSubtitle,
                title,
                artist,
                albumTitle,
                artData,
                playState,
                getPosition(),
                getTrackDuration(),
                settings.playbackSpeed
            )

        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Snapshots metadata under the lock: track metadata first, then library entry metadata, so
     * library values win on equal keys, and the merged map then goes through
     * CaseComparator.normalize.
     */
    fun collectMetadata(): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        synchronized(lock) {
            val track = currentTrack
            val trackMeta = track?.getMetadata() ?: emptyMap()
            val entry = currentEntry
            val libMeta = entry?.metadata ?: emptyMap()
            result.putAll(trackMeta as Map<String, Any>)
            result.putAll(libMeta as Map<String, Any>)
            CaseComparator.normalize(result)
        }
        return result
    }

    fun getPlaybackRate(): Double {
        synchronized(lock) {
            val track = currentTrack ?: return 1.0
            // Only a BassAudioSource reports its progress field; any other source type gives 1.0.
            return (track as? app.bridge2.BassAudioSource)?.progress ?: 1.0
        }
    }

    fun getTrackDuration(): Double {
        synchronized(lock) {
            return computeDuration()
        }
    }

    /**
     * Caller must hold the lock. With endOffset set it returns end minus start (start 10, end 70
     * give 60). Otherwise it uses the channel length in seconds minus startOffset, floored at 0,
     * and a length of 0 or less counts as 0 s.
     */
    fun computeDuration(): Double {
        val track = currentTrack ?: return 0.0
        val h = track.tempoHandle
        if (h == 0) return 0.0
        val endTime = track.endOffset
        if (endTime > 0) return endTime - track.startOffset
        val rawLen = BASS.BASS_ChannelGetLength(h, BASS.BASS_POS_BYTE)
        val rawSec = if (rawLen > 0) BASS.BASS_ChannelBytes2Seconds(track.tempoHandle, rawLen) else 0.0
        return (rawSec - track.startOffset).coerceAtLeast(0.0)
    }

    fun getPosition(): Double {
        synchronized(lock) {
            return computePosition()
        }
    }

    /**
     * Caller must hold the lock. The mixer's byte position for the tempo channel is converted to
     * seconds, then startOffset is subtracted, e.g. raw 75 s with startOffset 30 gives 45.
     */
    fun computePosition(): Double {
        val source = currentTrack ?: return 0.0
        var currentPosition = 0.0
        val h = source.tempoHandle
        if (h == 0) return 0.0
        val bytePosition = max(BASSmix.BASS_Mixer_ChannelGetPosition(h, BASS.BASS_POS_BYTE), 0L)
        if (bytePosition >= 0) {
            val rawPos = BASS.BASS_ChannelBytes2Seconds(source.tempoHandle, bytePosition)
            currentPosition = rawPos.coerceAtLeast(0.0) - source.startOffset
        }
        return currentPosition
    }

    /**
     * Runs once. It applies BASS config, picks init flags by outputMethod, loads plugins and the
     * soundfont path, and reads float support. It then initialises the device and creates a stereo
     * mixer with the main DSP, limiter, effects, volume scale and balance. Every early return
     * leaves initialized false.
     */
    fun initBass() {
        if (initialized) return
        BASS.BASS_GetVersion()
        BASS.BASS_SetConfig(43, 2)
        BASS.BASS_SetConfig(0, settings.bufferLength)
        BASS.BASS_SetConfig(45, 262144)
        BASS.BASS_SetConfig(13, 1)
        BASS.BASS_SetConfig(27, 50)

        val initFlags: Int
        if (settings.outputMethod == AudioOutputMethod.AAudio) {
            // For AAudio, config 67 is set to 1 only on API 27 and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) BASS.BASS_SetConfig(67, 1)
            initFlags = 0
        } else if (settings.outputMethod != AudioOutputMethod.OpenSLES) {
            initFlags = 131072
        } else {
            BASS.BASS_SetConfig(67, 0)
            initFlags = 0
        }

        val context: Context? = MainApplication.appContext()
        context?.applicationInfo
        BASS.BASS_PluginLoad("bass_mpc", 0)
        BASS.BASS_PluginLoad("bassalac", 0)
        BASS.BASS_PluginLoad("bassape", 0)
        BASS.BASS_PluginLoad("bassflac", 0)
        BASS.BASS_PluginLoad("basshls", 0)
        BASS.BASS_PluginLoad("bassmidi", 0)
        BASS.BASS_PluginLoad("bassopus", 0)
        BASS.BASS_PluginLoad("basswebm", 0)
        BASS.BASS_PluginLoad("basswv", 0)
        val pluginPath = settings.soundFontPath
        if (pluginPath != null) {
            BASS.BASS_SetConfigPtr(66563, pluginPath)
        }
        floatingPoint = BASS.BASS_GetConfig(54) != 0
        val sampleRates = intArrayOf(192000, 176400, 96000, 48000, 44100, 32000, 22050)
        // tries the rates from highest to lowest while the device rejects the format
        for (rate in sampleRates) {
            if (BASS.BASS_Init(-1, rate, initFlags)) break
            // Any error other than a format error returns at once, leaving initialized false.
            if (BASS.BASS_ErrorGetCode() != BASS.BASS_ERROR_FORMAT) return
        }
        val info = BASS.BASS_INFO()
        if (!BASS.BASS_GetInfo(info)) return
        // The mixer and the effect config use a fixed 44100 Hz, whichever rate BASS_Init accepted.
        val sampleRate = 44100
        mixerHandle = BASSmix.BASS_Mixer_StreamCreate(sampleRate, 2, if (floatingPoint) 131328 else 131072)
        if (mixerHandle == 0) return
        // Main DSP at priority 10000, attached before the limiter and effects.
        BASS.BASS_ChannelSetDSP(mixerHandle, dspCallbackProc, 0, 10000)
        val chain = effectChain
        val cfg = chain.config
        cfg.sampleRate = 44100
        cfg.updateCoefficients()
        // The limiter follows settings.enabled.
        setLimiterEnabled(settings.enabled)
        applyEffects()
        updateVolumeScale()
        BASS.BASS_ChannelSetAttribute(mixerHandle, BASS.BASS_ATTRIB_PAN, settings.balance.toFloat())
        // Set last, so only a complete setup counts as initialised.
        initialized = true
    }

    // ── Widget Bridge ──────────────────────────────────────────────

    fun refreshWidget() {
        // Posts to the main looper, then refreshes the widget on the calling thread.
        mainHandler.post(PostRunnable(27))
        WidgetHelper.refresh(null, false)
    }

    /**
     * Refreshes only when the changed source is the current track; the comparison is made under
     * the lock and the refresh outside it.
     */
    @JvmStatic fun onTrackChanged(file: AudioSource) {
        val isCurrentTrack: Boolean
        synchronized(lock) {
            isCurrentTrack = (currentTrack == file)
        }
        if (isCurrentTrack) {
            refreshWidget()
        }
    }

    /**
     * Snapshots position, duration and rate on the calling thread and posts them with the seek
     * mode to the main looper.
     */
    fun postProgress(isLocal: Boolean, position: SeekMode) {
        val pos = getPosition()
        val dur = getTrackDuration()
        val rate = getPlaybackRate()
        mainHandler.post(
            FilterParamsRunnable(
                isLocal,
                position,
                pos,
                dur,
                rate
            )
        )
    }

    fun postPlayState() {
        val state = playState
        mainHandler.post(
            PlayStateRunnable(state, 24)
        )
        // Widget refresh runs on the calling thread after the post.
        WidgetHelper.refresh(null, false)
    }

    @JvmStatic fun postSleepTimerState() {
        // Read without the lock; sleepTimer being non-null means the timer is active.
        val active = sleepTimer != null
        val count = pendingCount
        val retries = pendingRetries
        mainHandler.post(
            EnabledIndexRunnable(active, count, retries)
        )
    }

    // ── Playback Modifiers ──

    @JvmStatic fun pausePlayback(isLocal: Boolean, audioMixerPlay: Boolean) {
        // Drops all syncs on the mixer, including an earlier mixerPause sync, before deciding how
        // to pause.
        SyncRegistry.removeSyncsForStream(mixerHandle)
        // Local calls, or calls with fading disabled, mute and pause at once; otherwise the volume
        // slides to 0 over playPauseFadeDuration.
        val shouldStop = isLocal || !settings.playPauseFadeEnabled
        if (shouldStop) {
            BASS.BASS_ChannelSetAttribute(mixerHandle, BASS.BASS_ATTRIB_VOL, 0f)
            BASS.BASS_ChannelPause(mixerHandle)
        } else {
            val data = HashMap<String, Any>()
            // isStop false is passed as the sync's user data.
            data["isStop"] = false
            // one-time sync when the volume slide ends
            SyncRegistry.addSync(false, "mixerPause", mixerHandle, -2147483643, 0L, pauseSyncProc, data)
            BASS.BASS_ChannelSlideAttribute(mixerHandle, BASS.BASS_ATTRIB_VOL, 0f, settings.playPauseFadeDuration)
        }

        // Progress is posted only when audioMixerPlay is true.
        if (audioMixerPlay) postProgress(isLocal = false, position = SeekMode.Unknown)
    }

    /**
     * Sets PlayState.Paused immediately, even while a fade is still running. Output is paused only
     * without a fade, so a fade can finish first.
     */
    @JvmStatic fun pause(isLocal: Boolean) {
        mainHandler.post(ActionRunnable(1))
        pausePlayback(isLocal, false)
        val shouldStop = isLocal || !settings.playPauseFadeEnabled
        if (shouldStop) BASS.BASS_Pause()
        playState = PlayState.Paused
        postPlayState()
        postProgress(isLocal = false, position = SeekMode.Unknown)
        stopTimer?.cancel()
        stopTimer = null
        mainHandler.post(
            PostRunnable(26)
        )
    }

    /**
     * Empty playlists and out-of-range indexes are ignored. isLocal goes on as prepareAndPlay's
     * manual flag.
     */
    @JvmStatic fun skipToIndex(index: Int, isLocal: Boolean, startPosition: Double?) {
        val count = playlist.size()
        if (count <= 0) return
        if (index < 0 || index >= count) return
        manualSkip = false
        stopCurrent(isLocal)
        playlist.moveTo(index, true, UpdateType.IndexChange)
        prepareAndPlay(isLocal, startPosition)
    }

    /**
     * Resolves what happens at track end, in this order: an A-B loop with only A set gets B set
     * (and seeks back); a full loop returns to A; RepeatMode.One restarts and re-arms; OneStop
     * pauses locally, rewinds and re-arms; Off on the last entry stops everything; anything else
     * advances.
     */
    fun handleTrackEnd() {
        val start = abRepeatStart
        val end = abRepeatEnd
        if (start != null && end == null) { updateAbRepeat(); return }
        if (start != null && end != null) {
            seekToAbRepeatStart()
            return
        }

        if (settings.repeatType == RepeatMode.One) {
            seekTo(isLocal = false, position = SeekMode.RepeatOne, time = 0.0, modifyMixer = true)
            handleStreamEnd()
            return
        }

        if (settings.repeatType == RepeatMode.OneStop) {
            pause(true)
            seekTo(isLocal = false, position = SeekMode.RepeatOneStop, time = 0.0, modifyMixer = true)
            handleStreamEnd()
            return
        }

        val shouldIdle = settings.repeatType == RepeatMode.Off && playlist.isLast()

        if (shouldIdle) {
            mainHandler.post(ActionRunnable(0))
            // The tempo handle is read before stopCurrent clears currentTrack, so the channel can
            // still be paused afterwards.
            val h = synchronized(lock) { currentTrack?.tempoHandle ?: 0 }
            SyncRegistry.removeSyncsForStream(mixerHandle)
            BASS.BASS_ChannelSetAttribute(mixerHandle, BASS.BASS_ATTRIB_VOL, 0f)
            BASS.BASS_ChannelStop(mixerHandle)
            seekTo(isLocal = false, position = SeekMode.Stop, time = 0.0, modifyMixer = true)
            stopCurrent(true)
            BASS.BASS_ChannelPause(h)
            BASS.BASS_Pause()
            playState = PlayState.Stopped
            postPlayState()
            postProgress(isLocal = false, position = SeekMode.Unknown)
            stopTimer?.cancel()
            stopTimer = null
            mainHandler.post(
                PostRunnable(29)
            )
            // Even after stopping, next2 runs: the playlist moves on and a source is prepared
            // while the output stays paused.
            next2(true)
            return
        }

        next2(true)
    }

    fun previous(isLocal: Boolean) {
        val count = playlist.size()
        if (count <= 0) return
        // A 5-second threshold applies: at 7.2 s the track restarts, and at 3 s playback moves to
        // previousIndex.
        if (getPosition() >= 5) {
            seekTo(isLocal = false, position = SeekMode.UnderPlayPreviousThreshold, time = 0.0, modifyMixer = true)
            return
        }
        manualSkip = false
        stopCurrent(isLocal)
        playlist.moveTo(playlist.previousIndex(), false, UpdateType.Previous)
        prepareAndPlay(isLocal, null)
    }

    /**
     * Returns when there is no mixer, the playlist is empty, or the mixer is already playing or
     * stalled. Otherwise it starts output, clears mixer syncs (dropping a pending pause-fade sync)
     * and plays the mixer at unity volume, either immediately or by slide. It then prepares the
     * current entry and posts progress.
     */
    fun play(isLocal: Boolean) {
        val mixer = mixerHandle
        if (mixer == 0) return
        val count = playlist.size()
        if (count <= 0) return
        val state = BASS.BASS_ChannelIsActive(mixer)
        if (state == BASS.BASS_ACTIVE_PLAYING) return
        if (state == BASS.BASS_ACTIVE_STALLED) {
            return
        }
        mainHandler.post(PostRunnable(28))
        val prev = playState
        BASS.BASS_Start()
        SyncRegistry.removeSyncsForStream(mixer)
        BASS.BASS_ChannelPlay(mixer, false)
        val unity = unityGain
        val settings = settings
        val skipFade = isLocal || !settings.playPauseFadeEnabled
        if (skipFade) {
            BASS.BASS_ChannelSetAttribute(mixer, BASS.BASS_ATTRIB_VOL, unity.toFloat())
        } else {
            BASS.BASS_ChannelSlideAttribute(mixer, BASS.BASS_ATTRIB_VOL, unity.toFloat(), settings.playPauseFadeDuration)
        }
        // Play state is posted only on a real change to Playing.
        if (prev != PlayState.Playing) {
            playState = PlayState.Playing
            postPlayState()
        }
        prepareAndPlay(manual = true, startPosition = null)
        postProgress(isLocal = false, position = SeekMode.Unknown)
        mainHandler.post(ActionRunnable(2))
    }

    /**
     * Same sequence as skipToIndex, using playlist.nextIndex with UpdateType.Next and no start
     * position.
     */
    fun next2(isLocal: Boolean) {
        val count = playlist.size()
        if (count <= 0) return
        manualSkip = false
        stopCurrent(isLocal)
        playlist.moveTo(playlist.nextIndex(), false, UpdateType.Next)
        prepareAndPlay(isLocal, null)
    }
}
