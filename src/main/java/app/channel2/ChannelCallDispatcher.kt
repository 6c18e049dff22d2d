/*
 * Answers Flutter method calls and, for audio sources, rescales sample buffers. onMethodCall sends
 * kind 3 to the api table and every other kind to the audio table; each table looks up the method
 * name and passes the argument map and the result on, or answers notImplemented. Four effect
 * lookups are launched on the IO dispatcher of GlobalScope with the result handed to the
 * coroutine, so their replies come from those coroutines. stopScrubbing works directly on
 * PlaybackEngine's shared idleTimer and manualSkip, and DSPPROC reads the owner's gain with
 * PlaybackEngine.floatingPoint to pick the sample format it rewrites in place.
 */
package app.channel2

import app.api.EffectChannelHandler
import app.audio2.GetEffectCoroutine
import app.audio2.GetPresetsCoroutine
import app.audio2.LoadEffectCoroutine
import app.audio2.MethodCallHandler
import app.audio2.PlaybackEngine
import app.audio2.ServerEffectCoroutine
import app.bridge2.AudioSource
import com.un4seen.bass.BASS
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.nio.ByteOrder

// One shared class; [kind] selects what an instance is: the method-call dispatcher of the api channel (3,
// owner EffectChannelHandler) or of the audio channel (4, owner MethodCallHandler), where each method is named
// after the owner's handler function; or the replay-gain DSP of an AudioSource (5).
class ChannelCallDispatcher(private val owner: Any, private val kind: Int) : MethodChannel.MethodCallHandler, BASS.DSPPROC {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            // Only kind 3 reaches the api handlers; kinds 4 and 5 both take the audio branch,
            // where the owner must be a MethodCallHandler.
            3 -> onApiCall(owner as EffectChannelHandler, call, result)
            else -> onAudioCall(owner as MethodCallHandler, call, result)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onApiCall(host: EffectChannelHandler, call: MethodCall, result: MethodChannel.Result) {
        // Unlike the audio branch there is no empty-map fallback: missing or non-map arguments
        // reach the api handlers as null. The cast is unchecked, so keys and values are not
        // verified.
        val args = call.arguments as? Map<String, Any>
        when (call.method) {
            "fetchHome" -> host.fetchHome(args, result)
            "loginAccount" -> host.loginAccount(args, result)
            "fetchSession" -> host.fetchSession(args, result)
            "downloadEffect" -> host.downloadEffect(args, result)
            "fetchEffectDetail" -> host.fetchEffectDetail(args, result)
            "fetchEffectInfo" -> host.fetchEffectInfo(args, result)
            "searchEffects" -> host.searchEffects(args, result)
            "reportEffect" -> host.reportEffect(args, result)
            "uploadEffect" -> host.uploadEffect(args, result)
            "fetchRelatedEffects" -> host.fetchRelatedEffects(args, result)
            else -> result.notImplemented()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onAudioCall(host: MethodCallHandler, call: MethodCall, result: MethodChannel.Result) {
        // Missing or non-map arguments become an empty map, so every audio handler and coroutine
        // gets a non-null map.
        val args = call.arguments as? Map<String, Any?> ?: emptyMap()
        when (call.method) {
            "updatePlaybackState" -> host.updatePlaybackState(args, result)
            "addComponentOfType" -> host.addComponentOfType(args, result)
            "renameEffect" -> host.renameEffect(args, result)
            "deleteEffect" -> host.deleteEffect(args, result)
            "setEffect" -> host.setEffect(args, result)
            "applyPreset" -> host.applyPreset(args, result)
            "swapEffects" -> host.swapEffects(args, result)
            "insertEffect" -> host.insertEffect(args, result)
            "updateDescription" -> host.updateDescription(args, result)
            "removeEntry" -> host.removeEntry(args, result)
            "setComponentValue" -> host.setComponentValue(args, result)
            "addComponent" -> host.addComponent(args, result)
            "removeComponent" -> host.removeComponent(args, result)
            "setComponentEnabled" -> host.setComponentEnabled(args, result)
            "decreaseVolume" -> host.decreaseVolume(args, result)
            "increaseVolume" -> host.increaseVolume(args, result)
            "getCurrentEffect" -> host.getCurrentEffect(args, result)
            "setRepeatMode" -> host.setRepeatMode(args, result)
            "getFft256" -> host.getFft256(args, result)
            "scrubRunnable" -> host.scrubRunnable(args, result)
            "deleteRunnable" -> host.deleteRunnable(args, result)
            "reverseQueue" -> host.reverseQueue(args, result)
            "reorderQueue" -> host.reorderQueue(args, result)
            "effectRunnable" -> host.effectRunnable(args, result)
            "getFft512" -> host.getFft512(args, result)
            "getQueueInfo" -> host.getQueueInfo(args, result)
            "shuffleQueue" -> host.shuffleQueue(args, result)
            "addPosition" -> host.addPosition(args, result)
            "removeQueueItems" -> host.removeQueueItems(args, result)
            "seekTo" -> host.seekTo(args, result)
            "addSpeed" -> host.addSpeed(args, result)
            "setPosition" -> host.setPosition(args, result)
            "pickFiles" -> host.pickFiles(args, result)
            "getAlbumArt" -> host.getAlbumArt(args, result)
            "startScrubbing" -> host.startScrubbing(args, result)
            "seekRunnable" -> host.seekRunnable(args, result)
            "addPitch" -> host.addPitch(args, result)
            "cycleRepeatMode" -> host.cycleRepeatMode(args, result)
            "setComponentSorting" -> host.setComponentSorting(args, result)
            "startSleepTimer" -> host.startSleepTimer(args, result)
            "getAbPositions" -> host.getAbPositions(args, result)
            "dispatchMediaCall" -> host.dispatchMediaCall(args, result)
            "queueRunnable" -> host.queueRunnable(args, result)
            // The effect lookups no handler function wraps: each is its coroutine, launched as the functions do.
            "getEffect" -> GlobalScope.launch(Dispatchers.IO, block = GetEffectCoroutine(args, host, result))
            "getPresets" -> GlobalScope.launch(Dispatchers.IO, block = GetPresetsCoroutine(args, host, result))
            "loadEffect" -> GlobalScope.launch(Dispatchers.IO, block = LoadEffectCoroutine(args, host, result, null) as suspend CoroutineScope.() -> Unit)
            "serverEffect" -> GlobalScope.launch(Dispatchers.IO, block = ServerEffectCoroutine(args, host, result, null) as suspend CoroutineScope.() -> Unit)
            // The end of startScrubbing (no handler function holds it): its timer stops and track ends count again;
            // an end reached while scrubbing (its stream-end sync was dropped) is handled now as a track end.
            "stopScrubbing" -> {
                PlaybackEngine.idleTimer?.cancel()
                PlaybackEngine.idleTimer = null
                PlaybackEngine.manualSkip = false
                // The end check needs a positive length; with a length of 0 or less no track end
                // is raised.
                val length = PlaybackEngine.getTrackDuration()
                // For example, a position equal to the length, or past it after the scrub,
                // triggers handleTrackEnd here.
                if (length > 0 && PlaybackEngine.getPosition() >= length) PlaybackEngine.handleTrackEnd()
                // The reply is sent after the end handling, whether or not a track end was raised.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    // Kind 5: scales the source's samples by its replay gain.
    override fun DSPPROC(handle: Int, channel: Int, buffer: ByteBuffer, length: Int, user: Any?) {
        val gain = (owner as AudioSource).gain
        // A gain of exactly 1 leaves the samples as they are, so the buffer is not touched at all.
        if (gain == 1f) return
        // Set before the views are made, since a NIO view takes the byte order its buffer has at
        // the moment of creation.
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        if (PlaybackEngine.floatingPoint) {
            val floats = buffer.asFloatBuffer()
            // length counts bytes: 4096 bytes hold 1024 float samples.
            val samples = FloatArray(length / 4)
            floats.get(samples)
            // Float samples are scaled with no clamp.
            for (i in samples.indices) samples[i] = samples[i] * gain
            // get() moved the view's position to its end; rewinding lets put() write the scaled
            // samples over the same bytes they were read from.
            floats.rewind()
            floats.put(samples)
            return
        }
        val shorts = buffer.asShortBuffer()
        // On the 16-bit path, 4096 bytes hold 2048 samples.
        val samples = ShortArray(length / 2)
        shorts.get(samples)
        // Products are clamped to the 16-bit range before conversion: a sample of 30000 at gain
        // 1.5 gives 45000, stored as 32767. toInt truncates toward zero, so -3 at gain 0.5 gives
        // -1.
        for (i in samples.indices) samples[i] = (samples[i] * gain).coerceIn(-32768f, 32767f).toInt().toShort()
        // Rewound for the same reason as the float view, so the clamped samples replace the
        // originals in place.
        shorts.rewind()
        shorts.put(samples)
    }
}
