/*
 * Reacts to audio setting changes in one of two roles, chosen by t. With 0 it writes pitch, speed,
 * repeat and shuffle values into PreferenceCache under the "basic" group and ignores every other
 * change. With any other value it pushes the change into PlaybackEngine. Output method and buffer
 * length changes rebuild the BASS engine around the current position. Effect, pitch, tempo, pan,
 * crossfeed and replay gain changes are applied to the running engine in place.
 */
package app.bridge

import com.un4seen.bass.BASS
import app.audio2.PlaybackEngine
import app.audio2.EffectCallback as AudioEffectCallback
import app.audio2.StrengthLevel
import app.audio2.AudioOutputMethod
import app.audio2.PlaybackState
import app.audio2.RepeatMode
import app.audio2.PriorityMode
import app.audio2.ShuffleType
import app.audio2.SyncRegistry
import app.settings.PreferenceCache

class AudioSettingListener(@JvmField val t: Int) : AudioEffectCallback {
    override fun onOutputMethodChanged(outputMethod: AudioOutputMethod)
    {
        when (t) {
            0 -> {
            }
            else -> {
                // State and position are read before teardown because stopCurrent and BASS_Free
                // release the stream they come from. The rebuilt engine is prepared at the saved
                // position, and playback resumes only if it was Playing, so a paused track stays
                // paused at the same spot.
                val state = PlaybackEngine.playState
                val position = PlaybackEngine.getPosition()
                PlaybackEngine.apply {
                    if (initialized) {
                        // Teardown order matters here. Sync entries are dropped and the stream is
                        // stopped before BASS_Free, and dspHandle is zeroed so no old handle
                        // outlives the freed library. initialized is then cleared, so initBass
                        // starts from scratch.
                        SyncRegistry.syncs.clear()
                        stopCurrent(true); dspHandle = 0; BASS.BASS_Free(); initialized = false
                    }
                    initBass(); prepareAndPlay(true, position)
                }
                if (state == PlaybackState.Playing) PlaybackEngine.play(true)
            }
        }
    }

    override fun onClippingPreventionLevelChanged(clippingPreventionLevel: StrengthLevel)
    {
        when (t) {
            0 -> {
            }
            else -> PlaybackEngine.applyEffects()
        }
    }

    override fun onCrossfadeDurationChanged(newPos: Int)
    {
    }

    override fun onPlaybackPitchChanged(value: Double)
    {
        when (t) {
            0 -> PreferenceCache.put(value, "basic", "audioPitch")
            else -> PlaybackEngine.applyPitch()
        }
    }

    override fun onDspDefaultVolumeChanged(value: Double)
    {
        when (t) {
            0 -> {
            }
            else -> PlaybackEngine.applyEffects()
        }
    }

    override fun onPlayPauseFadeDurationChanged(index: Int)
    {
    }

    override fun onPlaybackSpeedChanged(value: Double)
    {
        when (t) {
            0 -> PreferenceCache.put(value, "basic", "audioSpeed")
            else -> PlaybackEngine.applyTempo()
        }
    }

    override fun onBufferLengthChanged(count: Int)
    {
        when (t) {
            0 -> {
            }
            else -> {
                // Same capture, rebuild and resume sequence as in onOutputMethodChanged, skipped
                // for teardown when the engine was not initialized.
                val state = PlaybackEngine.playState
                val position = PlaybackEngine.getPosition()
                PlaybackEngine.apply {
                    if (initialized) {
                        SyncRegistry.syncs.clear()
                        stopCurrent(true); dspHandle = 0; BASS.BASS_Free(); initialized = false
                    }
                    initBass(); prepareAndPlay(true, position)
                }
                if (state == PlaybackState.Playing) PlaybackEngine.play(true)
            }
        }
    }

    override fun onCrossfeedChanged(profile: String, isSilent: Boolean)
    {
        when (t) {
            0 -> {
            }
            else -> PlaybackEngine.effectChain.config.run {
                presetName = profile; updateCoefficients(); PlaybackEngine.setLimiterEnabled(isSilent)
            }
        }
    }

    override fun onReset()
    {
        when (t) {
            0 -> {
            }
            else -> PlaybackEngine.refreshWidget()
        }
    }

    override fun onReplayGainModeChanged(replayGainMode: PriorityMode)
    {
        when (t) {
            0 -> {
            }
            else -> {
                // The gain mode is read from settings rather than from the argument and applied to
                // the current track while holding the engine lock; with no current track nothing
                // happens.
                synchronized(PlaybackEngine.lock) {
                    PlaybackEngine.currentTrack?.applyReplayGain(PlaybackEngine.settings.replayGainMode)
                }
            }
        }
    }

    override fun onRepeatTypeChanged(repeatType: RepeatMode)
    {
        when (t) {
            // Repeat and shuffle types are stored by their value field, not by enum name; in the
            // other role both of them lead to handleStreamEnd.
            0 -> PreferenceCache.put(repeatType.value, "basic", "audioRepeatType")
            else -> PlaybackEngine.handleStreamEnd()
        }
    }

    override fun onBalanceChanged(value: Double)
    {
        when (t) {
            0 -> {
            }
            else -> BASS.BASS_ChannelSetAttribute(
                PlaybackEngine.mixerHandle, BASS.BASS_ATTRIB_PAN, PlaybackEngine.settings.balance.toFloat()
            )
        }
    }

    override fun onShuffleTypeChanged(shuffleType: ShuffleType)
    {
        when (t) {
            0 -> PreferenceCache.put(shuffleType.value, "basic", "audioShuffleType")
            else -> PlaybackEngine.handleStreamEnd()
        }
    }
}
