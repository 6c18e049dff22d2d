/*
 * Routes PlayerListener events to one of three targets chosen by t, and target must be of the
 * matching type or the casts throw. With t of 0 the target is the application, and only a state
 * change is acted on, by saving the playback position. With 1 the target is the method call
 * handler, and each event is sent to its Flutter sink as a small map, skipped when that sink is
 * null. Any other t targets the media library service, managing audio focus and the becoming-noisy
 * receiver around start, stop and end under the service's focusLock.
 */
package app.bridge

import android.content.IntentFilter
import me.tortalor.capriccio.MainApplication
import me.tortalor.capricciolib.audio.AudioMediaLibraryService
import app.audio2.MethodCallHandler
import app.audio2.SeekMode
import app.audio2.PlaybackState
import app.audio2.PlayerListener

class PlaybackEventListener(
    @JvmField val target: Any, @JvmField val t: Int
) : PlayerListener {
    override fun onPlaybackInfoChanged()
    {
        when (t) {
            0 -> {
            }
            1 -> {
                (target as MethodCallHandler).playbackInfoSink?.success(Unit)
            }
        }
    }

    override fun onPlaybackStopped()
    {
        when (t) {
            0, 1 -> {
            }

            else -> {
                val service = target as AudioMediaLibraryService
                // Stopping gives up audio focus and drops the receiver. receiverRegistered guards
                // unregisterReceiver so it is only called on a registered receiver, and
                // focusSuppressed is reset either way.
                synchronized(service.focusLock) {
                    service.abandonAudioFocus()
                    if (service.receiverRegistered) {
                        service.unregisterReceiver(service.receiver)
                        service.receiverRegistered = false
                    }
                    service.focusSuppressed = false
                }
            }
        }
    }

    override fun onPlaybackStarted()
    {
        when (t) {
            0, 1 -> {
            }

            else -> {
                val service = target as AudioMediaLibraryService
                synchronized(service.focusLock) {
                    // The receiver is registered and focusSuppressed cleared only when focus is
                    // granted; if focus is denied, nothing changes. receiverRegistered keeps a
                    // second start from registering the same receiver twice.
                    if (service.requestAudioFocus()) {
                        if (!service.receiverRegistered) {
                            val filter = IntentFilter("android.media.AUDIO_BECOMING_NOISY")
                            service.registerReceiver(service.receiver, filter)
                            service.receiverRegistered = true
                        }
                        service.focusSuppressed = false
                    }
                }
            }
        }
    }

    override fun onAbRepeatChanged(aPos: Double?, bPos: Double?)
    {
        when (t) {
            0 -> {
            }
            1 -> {
                (target as MethodCallHandler).abRepeatSink?.success(
                    mapOf("aPos" to aPos, "bPos" to bPos)
                )
            }
            else -> {
            }
        }
    }

    override fun onPositionChanged(enabled: Boolean, mode: SeekMode, start: Double, end: Double, step: Double)
    {
        when (t) {
            0 -> {
            }
            1 -> {
                (target as MethodCallHandler).sendPlaybackState(
                    enabled, mode, start, end, step
                )
            }
            else -> {
            }
        }
    }

    override fun onSleepTimerChanged(start: Int, remaining: Int, isRunning: Boolean)
    {
        when (t) {
            0 -> {
            }
            1 -> {
                (target as MethodCallHandler).sleepTimerSink?.success(
                    mapOf(
                        "isRunning" to isRunning, "start" to start, "remaining" to remaining
                    )
                )
            }
            else -> {
            }
        }
    }

    override fun onSleepTimerEnded(isEndedByTimer: Boolean)
    {
        when (t) {
            0 -> {
            }
            1 -> {
                (target as MethodCallHandler).sleepTimerSink?.success(
                    mapOf(
                        "isEnded" to true, "isEndedByTimer" to isEndedByTimer
                    )
                )
            }
        }
    }

    override fun onState(playbackState: PlaybackState)
    {
        when (t) {
            0 -> {
                (target as MainApplication).savePlaybackPosition(false)
            }
            1 -> {
                (target as MethodCallHandler).playbackStateSink?.success(
                    mapOf(
                        "playbackState" to playbackState.value
                    )
                )
            }
            else -> {
            }
        }
    }

    override fun onEnded()
    {
        when (t) {
            0, 1 -> {
            }
            else -> {
                val service = target as AudioMediaLibraryService
                // Unlike a stop, the end of playback keeps audio focus. It only unregisters the
                // receiver and resets focusSuppressed.
                synchronized(service.focusLock) {
                    if (service.receiverRegistered) {
                        service.unregisterReceiver(service.receiver)
                        service.receiverRegistered = false
                    }
                    service.focusSuppressed = false
                }
            }
        }
    }

    override fun onError(error: String)
    {
        when (t) {
            0 -> {
            }
            1 -> {
                (target as MethodCallHandler).fileErrorSink?.success(
                    mapOf("error" to error)
                )
            }
            else -> {
            }
        }
    }
}
