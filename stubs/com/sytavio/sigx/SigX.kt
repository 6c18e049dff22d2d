// Stand-in for the native Shazam signature generator (com.shazam.sigx.SigX, JNI), renamed: plain Kotlin, no native library.
package com.sytavio.sigx

import com.sytavio.sig.SampleRate
import com.sytavio.sig.SigOptions
import com.sytavio.sig.SigType
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.nio.ByteBuffer

/**
 * Makes a signature from 16-bit little-endian mono PCM flowed into it. The audio is cut into frames of a tenth of
 * a second; each whole frame gives one 32-bit FNV-1a hash of its samples. The same samples always give the same
 * signature. Signature layout (big-endian): "SIGX", sample rate, samples flowed, frame count, frame hashes.
 */
class SigX(type: SigType, private val sampleRate: SampleRate, options: SigOptions) : Closeable {

    private val frameBytes = sampleRate.hz / FRAMES_PER_SECOND * BYTES_PER_SAMPLE
    private val pending = ByteArrayOutputStream()
    private val hashes = ArrayList<Int>()
    private var samples = 0L
    private var closed = false

    /** Appends the first [sampleCount] samples of [audio]. */
    @Synchronized
    fun flow(audio: ByteArray, sampleCount: Int) {
        check(!closed) { "SigX closed" }
        pending.write(audio, 0, sampleCount * BYTES_PER_SAMPLE)
        samples += sampleCount
        val buffered = pending.toByteArray()
        var start = 0
        while (buffered.size - start >= frameBytes) {
            hashes += fnv1a(buffered, start, frameBytes)
            start += frameBytes
        }
        pending.reset()
        pending.write(buffered, start, buffered.size - start)
    }

    /** The signature of everything flowed since the start or the last [reset]. */
    @Synchronized
    fun getSignature(): ByteArray {
        check(!closed) { "SigX closed" }
        val buffer = ByteBuffer.allocate(HEADER_BYTES + hashes.size * 4)
        buffer.put(MAGIC).putInt(sampleRate.hz).putLong(samples).putInt(hashes.size)
        hashes.forEach { buffer.putInt(it) }
        return buffer.array()
    }

    /** Seconds of audio flowed since the start or the last [reset]. */
    @Synchronized
    fun getSampleSeconds(): Double = samples.toDouble() / sampleRate.hz

    @Synchronized
    fun reset() {
        pending.reset()
        hashes.clear()
        samples = 0
    }

    @Synchronized
    override fun close() {
        closed = true
    }

    companion object {
        /** Native libraries to load before use: none, this stand-in is plain Kotlin. */
        val libToLoad: List<String> = emptyList()

        private const val FRAMES_PER_SECOND = 10
        private const val BYTES_PER_SAMPLE = 2
        private val MAGIC = "SIGX".toByteArray()
        private const val HEADER_BYTES = 4 + 4 + 8 + 4

        @JvmStatic
        fun isLoaded(): Boolean = true

        /** The frame hashes of [signature], or null when it is not a SigX signature. */
        @JvmStatic
        fun frames(signature: ByteArray): IntArray? {
            if (signature.size < HEADER_BYTES || !signature.copyOfRange(0, 4).contentEquals(MAGIC)) return null
            val buffer = ByteBuffer.wrap(signature, 4, signature.size - 4)
            buffer.getInt()
            buffer.getLong()
            val count = buffer.getInt()
            if (count < 0 || buffer.remaining() != count * 4) return null
            return IntArray(count) { buffer.getInt() }
        }

        /** Seconds of audio [signature] covers, or null when it is not a SigX signature. */
        @JvmStatic
        fun sampleSeconds(signature: ByteArray): Double? {
            if (frames(signature) == null) return null
            val buffer = ByteBuffer.wrap(signature, 4, signature.size - 4)
            val rate = buffer.getInt()
            return if (rate > 0) buffer.getLong().toDouble() / rate else null
        }

        /** Length in seconds of one frame hash. */
        const val FRAME_SECONDS: Float = 1f / FRAMES_PER_SECOND

        private fun fnv1a(data: ByteArray, offset: Int, length: Int): Int {
            var hash = 0x811c9dc5.toInt()
            for (i in offset until offset + length) {
                hash = (hash xor (data[i].toInt() and 0xff)) * 0x01000193
            }
            return hash
        }
    }
}
