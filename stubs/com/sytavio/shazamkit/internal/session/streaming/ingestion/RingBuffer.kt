// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.session.streaming.ingestion RingBuffer, RingBufferReader, ArrayCopyUtil, SignatureProducer), renamed.
package com.sytavio.shazamkit.internal.session.streaming.ingestion

import api.RecognitionSignature

/**
 * A fixed ring of [numberOfElementsInBuffer] reusable elements made by [factory]. The writer claims the next
 * sequence with [next], fills [get] of it and makes it readable with [publish]; it never waits, so the oldest
 * elements are overwritten when readers fall behind.
 */
internal class RingBuffer<T>(factory: () -> T, numberOfElementsInBuffer: Int) {
    private val lock = Object()
    private val elements: List<T>
    private var claimed = -1L
    private var published = -1L
    private var started = false

    init {
        require(numberOfElementsInBuffer > 0) { "A ring buffer needs at least one element" }
        elements = List(numberOfElementsInBuffer) { factory() }
    }

    val size: Int get() = elements.size

    fun start() = synchronized(lock) { started = true }

    /** Claims the next sequence for writing. */
    fun next(): Long = synchronized(lock) {
        check(started) { "Ring buffer not started" }
        ++claimed
    }

    fun get(sequence: Long): T = elements[(sequence % elements.size).toInt()]

    /** Makes every claimed sequence readable. */
    fun publish() = synchronized(lock) {
        published = claimed
        lock.notifyAll()
    }

    /** The last published sequence, -1 when none. */
    fun latest(): Long = synchronized(lock) { published }

    /** Waits until [sequence] is published. */
    @Throws(InterruptedException::class)
    fun waitFor(sequence: Long): Long = synchronized(lock) {
        while (published < sequence) lock.wait()
        published
    }
}

/** Reads the elements of a [RingBuffer] in order, skipping to the oldest one still held when it falls behind. */
internal class RingBufferReader<T>(private val ringBuffer: RingBuffer<T>) {
    private var nextSequence = 0L

    /** Reads from the [position]th oldest element still held (1 = the oldest). */
    fun seekOldest(position: Int) {
        nextSequence = maxOf(0L, ringBuffer.latest() - ringBuffer.size + 1) + position - 1
    }

    /** Reads from the [position]th latest published element (1 = the latest). */
    fun seekBackFromLatest(position: Int) {
        nextSequence = maxOf(0L, ringBuffer.latest() - position + 1)
    }

    /** The next element, waiting for it to be published. */
    @Throws(InterruptedException::class)
    fun read(): T {
        val latest = ringBuffer.waitFor(nextSequence)
        if (latest - nextSequence >= ringBuffer.size) nextSequence = latest - ringBuffer.size + 1
        return ringBuffer.get(nextSequence++)
    }
}

internal interface ArrayCopyUtil {
    fun arrayCopy(src: ByteArray, srcPos: Int, dest: ByteArray, destPos: Int, length: Int)
}

/** Feeds the audio of a streaming session to its signature generator in the background. */
internal interface SignatureProducer {
    val audioDurationMs: Long

    /** The signature of the audio fed since the last reset. */
    val signature: RecognitionSignature

    fun resetSignature()

    fun startProducingSignature(preemptiveResume: Boolean)

    fun stopProducingSignature()
}
