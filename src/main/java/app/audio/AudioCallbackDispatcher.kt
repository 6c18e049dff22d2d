/*
 * Implements several native-audio and helper callback interfaces in one class, with the
 * constructor's kind deciding what each call does. As a BASS DSP procedure it rewrites PCM samples
 * in place, either scaled by PlaybackEngine.volumeScale or run through PlaybackEngine.effectChain.
 * As a BASS sync procedure it stops, pauses, refreshes or ends playback through PlaybackEngine,
 * taking PlaybackEngine.lock whenever it reads the current track. It also supplies easing curves,
 * picks a media bridge for a MediaRequest, and creates storage and cache objects. Kinds not named
 * in a method fall to that method's default branch.
 */
package app.audio

import android.content.Context
import animation.Animations
import animation.EasingCurve
import bridge.MediaBridge
import bridge.MediaBridgeI
import com.google.firebase.firestore.FirestoreRegistrar
import com.un4seen.bass.BASS
import components.InstanceFactory
import components.ComponentLookup
import functions.MappingFunction
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.HashMap
import java.util.Timer
import kotlin.math.max
import kotlin.math.min
import media.MediaRequest
import media.PersistentSource
import app.audio2.AudioEffectManager as EffectChain
import app.audio2.PlaybackEngine
import app.audio2.SeekMode
import app.audio2.SyncRegistry
import storage.StorageCapabilities
import app.bridge2.RefreshTask as RefreshTaskStub
import app.bridge2.AudioSource as TrackStub

// One shared callback class; [kind] selects which behaviour an instance has.
class AudioCallbackDispatcher(private val kind: Int) : BASS.DSPPROC, BASS.SYNCPROC, EasingCurve, InstanceFactory,
    MappingFunction {
    /**
     * Component factory entry; it delegates straight to FirestoreRegistrar.a whatever the kind.
     */
    override fun create(container: ComponentLookup): Any = FirestoreRegistrar.a(container)

    // Kind 4 scales the samples by the volume; every other kind runs the stereo effect chain with clipping.
    override fun DSPPROC(handle: Int, channel: Int, buffer: ByteBuffer, length: Int, user: Any?) {
        when (kind) {
            4 -> {
                // When the scale is exactly 1.0, the buffer is left untouched and no copy is made.
                if (PlaybackEngine.volumeScale != 1.0f) {
                    // Byte order must be set before asFloatBuffer or asShortBuffer, because each
                    // view takes the buffer's order when it is created.
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    if (PlaybackEngine.floatingPoint) {
                        val floatBuffer2: FloatBuffer = buffer.asFloatBuffer()
                        // length counts bytes, so a 4096-byte block gives 1024 floats (or 2048
                        // shorts below); samples are copied out, scaled, then written back over
                        // the same region after rewind.
                        val buf3 = FloatArray(length / 4)
                        floatBuffer2.get(buf3)
                        var i5 = 0
                        while (i5 < buf3.size) {
                            buf3[i5] = buf3[i5] * PlaybackEngine.volumeScale
                            i5++
                        }
                        floatBuffer2.rewind()
                        floatBuffer2.put(buf3)
                        return
                    }
                    val asShortBuffer2: ShortBuffer = buffer.asShortBuffer()
                    val buf4 = ShortArray(length / 2)
                    asShortBuffer2.get(buf4)
                    var i6 = 0
                    while (i6 < buf4.size) {
                        // Each 16-bit sample is scaled as a float and truncated toward zero; for
                        // example, 1001 at scale 0.5 becomes 500.
                        buf4[i6] = (buf4[i6] * PlaybackEngine.volumeScale).toInt().toShort()
                        i6++
                    }
                    asShortBuffer2.rewind()
                    asShortBuffer2.put(buf4)
                }
            }
            else -> {
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                if (PlaybackEngine.floatingPoint) {
                    val floatBuffer: FloatBuffer = buffer.asFloatBuffer()
                    val effectChain: EffectChain = PlaybackEngine.effectChain
                    val buf = FloatArray(length / 4)
                    floatBuffer.get(buf)
                    // Samples are interleaved left and right, so each iteration handles one
                    // two-sample frame; with an odd sample count the last sample is left as it
                    // was.
                    for (i in 0 until buf.size / 2) {
                        val i2 = i * 2
                        val process = effectChain.config.process(
                            buf[i2].toDouble(), buf[i2 + 1].toDouble(),
                        )
                        // Output is clamped to -1.0..1.0; for example, a processed 1.3 is written
                        // as 1.0.
                        buf[i2] = max(
                            min(process.first.toDouble(), 1.0),
                            -1.0
                        ).toFloat()
                        buf[i2 + 1] = max(
                            min(process.second.toDouble(), 1.0),
                            -1.0
                        ).toFloat()
                    }
                    floatBuffer.rewind()
                    floatBuffer.put(buf)
                    return
                }
                val asShortBuffer: ShortBuffer = buffer.asShortBuffer()
                val effectChain2: EffectChain = PlaybackEngine.effectChain
                val buf2 = ShortArray(length / 2)
                asShortBuffer.get(buf2)
                for (i3 in 0 until buf2.size / 2) {
                    val i4 = i3 * 2
                    val process2 = effectChain2.config.process(
                        buf2[i4].toDouble(), buf2[i4 + 1].toDouble(),

                        )
                    // Same clamping for 16-bit output before the conversion to Short: 40000.0
                    // becomes 32767 and -40000.0 becomes -32768.
                    buf2[i4] = max(
                        min(process2.first.toDouble(), 32767.0),
                        -32768.0
                    ).toInt().toShort()
                    buf2[i4 + 1] = max(
                        min(process2.second.toDouble(), 32767.0),
                        -32768.0
                    ).toInt().toShort()
                }
                asShortBuffer.rewind()
                asShortBuffer.put(buf2)
            }
        }
    }

    override fun SYNCPROC(handle: Int, channel: Int, data: Int, user: Any?) {
        when (kind) {
            // Kind 8 is the stream-end sync; its checks are in onStreamEnd.
            8 -> onStreamEnd(handle, channel, data, user)
            6 -> {
                val castingTest = user as TrackStub?
                if (castingTest != null) {
                    // A new Timer runs RefreshTask for the track passed as user data 100 ms later;
                    // a null user schedules nothing.
                    Timer().schedule(RefreshTaskStub(castingTest), 100L)
                }
            }
            9 -> PlaybackEngine.seekToAbRepeatStart()
            7 -> {
                // When user is null, the empty map makes isStop null, and a missing isStop counts
                // as true, so the default is a full stop rather than a pause.
                val isStop = (user as HashMap<String, Any>?) ?: HashMap<String, Any>()

                val castingTest = isStop["isStop"] as Boolean?

                if (castingTest ?: true) {
                    // Full-stop order: halt the mixer channel, stop the current track, then seek
                    // to position 0 in SeekMode.Stop.
                    BASS.BASS_ChannelStop(PlaybackEngine.mixerHandle)
                    PlaybackEngine.stopCurrent(true)
                    PlaybackEngine.seekTo(false, SeekMode.Stop, 0.0, true)
                } else {
                    BASS.BASS_ChannelPause((PlaybackEngine.mixerHandle))
                }
            }
            else -> {
                // Holding PlaybackEngine.lock keeps the track check and the cache clear on the
                // same track; events from a channel other than the current track's tempoHandle are
                // ignored.
                synchronized(PlaybackEngine.lock) {
                    val c: TrackStub? = PlaybackEngine.currentTrack
                    if (c == null || c.tempoHandle != channel) {
                        return
                    }
                    c.clearMetadataCache()
                }
                // The widget refresh runs after the lock is released.
                PlaybackEngine.refreshWidget()
            }
        }
    }

    override fun ease(f: Float): Float {
        when (kind) {
            // Kinds 11 to 13 return exactly 0 and 1 at the endpoints; between them, a sine is
            // multiplied by a power of two. In kind 12 the factor 2^(-10f) shrinks as f grows, so
            // the swing around 1 dies out toward the end.
            12 -> return if (f == 0.0f) 0.0f else if (f == 1.0f) 1.0f else {
                (Math.sin((f * 10.0f - 0.75f) * 2.0943951023931953) * Math.pow(
                    2.0,
                    (-10.0f * f).toDouble()
                ).toFloat() + 1.0f).toFloat()
            }
            // Kind 13 splits at 0.5: the first half is halved and grows with 2^(20f-10), while the
            // second is halved, shrinks with 2^(10-20f) and is lifted by 1.
            13 -> return if (f == 0.0f) 0.0f else if (f == 1.0f) 1.0f else {
                (if (0.0f <= f && f <= 0.5f) {
                    val f2 = f * 20.0f
                    (-(Math.sin((f2 - 11.125f) * 1.3962634015954636) * Math.pow(
                        2.0,
                        (f2 - 10.0f).toDouble()
                    ).toFloat()) / 2.0).toFloat()
                } else {
                    (Math.sin((f * 20.0f - 11.125f) * 1.3962634015954636) * Math.pow(
                        2.0,
                        (-20.0f * f + 10.0f).toDouble()
                    ).toFloat() / 2.0).toFloat() + 1.0f
                })
            }
            // Kind 14 uses four parabolic pieces with offsets 0, 0.75, 0.9375 and 0.984375; for
            // example, f=0.5 gives 7.5625*(0.5-0.54545456)^2+0.75 = 0.765625, and f=1 gives 1.0.
            14 -> return (
                    if (f < 0.36363637f) {
                        7.5625f * f * f
                    } else if (f < 0.72727275f) {
                        (7.5625f * (f - 0.54545456f) * (f - 0.54545456f)) + 0.75f
                    } else if (f < 0.90909094f) {
                        (7.5625f * (f - 0.8181818f) * (f - 0.8181818f)) + 0.9375f
                    } else {
                        (7.5625f * (f - 0.95454544f) * (f - 0.95454544f)) + 0.984375f
                    }
                    )
            // Kind 15 mirrors Animations.bounceOut in both axes, so f=0.25 yields 1 minus
            // bounceOut(0.75).
            15 -> return 1 - Animations.bounceOut.ease(1.0f - f)
            11 -> return (if (f == 0.0f) 0.0f else if (f == 1.0f) 1.0f else {
                // Kind 11's factor 2^(10f-10) grows toward f=1, and the product is negated.
                val f2 = f * 10.0f
                (Math.sin((f2 - 10.75f) * 2.0943951023931953) * -Math.pow(
                    2.0,
                    (f2 - 10.0f).toDouble()
                ).toFloat()).toFloat()
            })
            // Kind 16 runs the mirrored curve over the first half and bounceOut over the second,
            // each squeezed into half the input and half the output; for example, f=0.25 gives (1
            // - bounceOut(0.5))/2.
            16 -> return if (f < 0.5) {
                (1 - Animations.bounceOut.ease(1.0f - f * 2.0f)) / 2.0f
            } else (Animations.bounceOut.ease(f * 2.0f - 1.0f) + 1) / 2.0f
            else -> return f
        }
    }

    override fun apply(input: Any?): Any {
        // Input that is not a MediaRequest throws ClassCastException.
        val m: MediaRequest = input as MediaRequest
        // A non-null source decides by whether it is a PersistentSource; only when source is null
        // does the persistent flag decide, and true selects MediaBridgeI.
        return if (if (m.source != null) m.source is PersistentSource else m.persistent) MediaBridgeI(m) else MediaBridge(m)
    }

    /**
     * Declared so Java callers see these checked exceptions; only kind 0 returns the base
     * StorageCapabilities, and every other kind returns a FileStorage.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    fun createStorage(context: Context): StorageCapabilities {
        when (kind) {
            0 -> return StorageCapabilities(context)
            else -> return FileStorage(context)
        }
    }

    @Throws(Exception::class)
    fun createCache(context: Context, storage: StorageCapabilities): app.cache.convert.CacheHolder {
        // Kind 2 builds CacheHolder directly; every other kind returns CacheStub with the same
        // arguments.
        when (kind) {
            2 -> return app.cache.convert.CacheHolder(context, storage)
            else -> return CacheStub(context, storage)
        }
    }

    private fun onStreamEnd(handle: Int, channel: Int, data: Int, user: Any?) {
        // A manual skip returns before anything else, so SyncRegistry.removeSyncsForIdentifier is
        // not called on that path.
        if (PlaybackEngine.manualSkip) return
        // This channel's streamEnd syncs are removed before the track check, so they are cleared
        // even when the event turns out to be stale.
        SyncRegistry.removeSyncsForIdentifier(channel, "streamEnd")
        synchronized(PlaybackEngine.lock) {
            // No current track, or a channel that is not the current track's tempoHandle, ends
            // here; handleTrackEnd runs only after the lock is released.
            val c: TrackStub = PlaybackEngine.currentTrack ?: return
            if (c.tempoHandle != channel) {
                return
            }
        }
        PlaybackEngine.handleTrackEnd()
    }
}
