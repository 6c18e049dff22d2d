/*
 * Holds the player's settings. The shuffle type, repeat type, pitch and speed setters ignore
 * unchanged values. Otherwise, unless batching is set, they post a change task to a main-looper
 * handler, so listeners hear about the change on the main thread. The other fields are plain
 * storage that post nothing.
 */
package app.audio2

import android.os.Handler
import android.os.Looper
import app.audio2.DispatchRunnable as ChangeTask
import app.audio2.ListenerDispatchTask as DoubleChangeTask

class PlayerSettings {

    /**
     * Listeners are appended without a duplicate check, so adding one callback twice registers it
     * twice.
     */
    @JvmField val listeners: ArrayList<EffectCallback> = arrayListOf()
    var shuffleType: ShuffleType = ShuffleType.Off
        set(newShuffleType) {
            if (field == newShuffleType) return
            field = newShuffleType
            // While batching is true the new value is stored but no task is posted.
            if (!batching) {
                handler.post(ChangeTask(7, this, newShuffleType))
            }
        }
    var replayGainMode: PriorityMode = PriorityMode.None
    var repeatType: RepeatMode = RepeatMode.Off
        set(value) {
            if (field == value) return
            field = value
            if (!batching) {
                handler.post(ChangeTask(3, this, value))
            }
        }
    var clippingPreventionLevel: StrengthLevel = StrengthLevel.None
    fun addListener(callback: EffectCallback) { listeners.add(callback) }

    fun setPlaybackPitch(value: Double) {
        // Pitch is clamped to the range -20 to 20. For example, 25.0 becomes 20.0, and if pitch is
        // already 20 nothing is posted.
        val v = when {
            value > 20.0 -> 20.0
            value < -20.0 -> -20.0
            else -> value
        }
        if (playbackPitch == v) return
        playbackPitch = v
        if (!batching) {
            handler.post(DoubleChangeTask(2, v, this))
        }
    }

    val handler = Handler(Looper.getMainLooper())

    var playbackPitch: Double = 0.0
        private set

    var batching = false

    var bufferLength = 500

    var soundFontPath: String? = null

    var balance: Double = 0.0

    val randomModes: ArrayList<ShuffleType> = arrayListOf()
    var dspEnabled: Boolean = true
    var outputMethod: AudioOutputMethod = AudioOutputMethod.Auto
    fun setPlaybackSpeed(newSpeed: Double) {
        // Speed is clamped to the range 0.1 to 2.0, so 0.05 becomes 0.1 and 3.0 becomes 2.0.
        val v = when {
            newSpeed > 2.0 -> 2.0
            newSpeed < 0.1 -> 0.1
            else -> newSpeed
        }
        if (playbackSpeed == v) return
        playbackSpeed = v
        if (!batching) {
            handler.post(DoubleChangeTask(0, v, this))
        }
    }
    var crossfadeDuration = 600

    var outputEnabled = true
    var crossfadeEnabled = false

    var dspDefaultVolume: Double = 1.0
    /**
     * The private setter means speed only changes through setPlaybackSpeed and its clamp.
     */
    var playbackSpeed = 1.0
        private set

    var enabled = true
    var profile: String? = "default"

    var playPauseFadeEnabled = true

    var playPauseFadeDuration = 300

}
