package app.bridge

import android.content.IntentFilter
import me.tortalor.capriccio.MainApplication
import me.tortalor.capricciolib.audio.AudioMediaLibraryService
import app.audio2.MethodCallHandler
import app.audio2.SeekMode
import app.audio2.PlaybackState
import app.audio2.PlayerListener
import z7.v_2

class PlaybackEventListener(
    @JvmField val target: Any, @JvmField val t: Int
) : PlayerListener {
    override fun play()
    {
        when (t) {
            0 -> {
            }
            1 -> {
                (target as MethodCallHandler).playbackState?.success(v_2.a)
            }
        }
    }

    override fun pause()
    {
        when (t) {
            0, 1 -> {
            }

            else -> {
                val service = target as AudioMediaLibraryService
                synchronized(service.lock) {
                    service.abandonAudioFocus()
                    if (service.noisyReceiverRegistered) {
                        service.unregisterReceiver(service.noisyReceiver)
                        service.noisyReceiverRegistered = false
                    }
                    service.resumeOnFocusGain = false
                }
            }
        }
    }

    override fun stop()
    {
        when (t) {
            0, 1 -> {
            }

            else -> {
                val service = target as AudioMediaLibraryService
                synchronized(service.lock) {
                    if (service.requestAudioFocus()) {
                        if (!service.noisyReceiverRegistered) {
                            val filter = IntentFilter("android.media.AUDIO_BECOMING_NOISY")
                            service.registerReceiver(service.noisyReceiver, filter)
                            service.noisyReceiverRegistered = true
                        }
                        service.resumeOnFocusGain = false
                    }
                }
            }
        }
    }

    override fun seekRange(aPos: Double?, bPos: Double?)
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

    override fun seekTo(enabled: Boolean, mode: SeekMode?, start: Double, end: Double, step: Double)
    {
        when (t) {
            0 -> {
            }
            1 -> {
                (target as MethodCallHandler).seekTo(
                    enabled, mode, start, end, step
                )
            }
            else -> {
            }
        }
    }

    override fun setRepeat(start: Int, remaining: Int, isRunning: Boolean)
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

    override fun setShuffle(isEndedByTimer: Boolean)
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
                (target as MethodCallHandler).playbackPositionSink?.success(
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
                synchronized(service.lock) {
                    if (service.noisyReceiverRegistered) {
                        service.unregisterReceiver(service.noisyReceiver)
                        service.noisyReceiverRegistered = false
                    }
                    service.resumeOnFocusGain = false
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
                (target as MethodCallHandler).errorSink?.success(
                    mapOf("error" to error)
                )
            }
            else -> {
            }
        }
    }
}
