package com.sytavio.shazamkit.internal.session.streaming.ingestion

import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import w6.Catalog
import api.RecognitionSignature

/**
 * Glue between a `RingBufferReader<AudioChunk>` and signature generation.
 */
internal class SignatureGeneratorBackedSignatureProducer(
    private val executorService: ExecutorService,
    private val signatureGenerator: SigxBasedSignatureGenerator,
    private val ringBufferReader: RingBufferReader<AudioChunk>,
    private val catalog: Catalog
) :
    SignatureProducer {

    /**
     * Serializes runs of processBufferToSignature, so only one loop reads the ring buffer at a
     * time.
     */
    private val mutex = Any()
    private val running = AtomicBoolean(false)

    override val audioDurationMs: Long
        get() {
            return signatureGenerator.audioDurationMs
        }

    override val signature: RecognitionSignature
        get() {
            return signatureGenerator.generateSignature()
        }

    /**
     * Un-opinionated and humble reset of the last signature generator in use.
     *
     * This method does not get a fresh signature generator.
     */
    override fun resetSignature() {
        synchronized(signatureGenerator) {
            signatureGenerator.reset()
        }
    }

    /**
     * Starts asynchronously appending audio recording chunks from
     * a ring buffer to a signature generator.
     *
     * @param fromOldest when set to true, the append operation will start from the oldest data
     * element in the ring buffer, otherweise only newest data elements are considered.
     */
    override fun startProducingSignature(fromOldest: Boolean) {
        // Repeat calls are ignored while a loop is already running.
        if (running.get()) {
            return
        }
        running.set(true)
        executorService.submit {
            processBufferToSignature(fromOldest)
        }
    }

    /**
     * Stops appending audio ro the signature generator.
     */
    override fun stopProducingSignature() {
        // Holding the generator lock means an append already in progress finishes before shutdown
        // and reset.
        synchronized(signatureGenerator) {
            running.set(false)
            signatureGenerator.shutdown()
            signatureGenerator.reset()
            // Interrupts the worker so a blocked read() ends with InterruptedException. The
            // executor accepts no further tasks after this.
            executorService.shutdownNow()
        }
    }

    /**
     * Tells whether the total amount of audio recording appended to the signature generator, [SigxBasedSignatureGenerator],
     * has reached the maximum allowed duration to attempt a recognition request.
     */
    private fun currentSignatureHasNotExceededMaxLength(): Boolean {
        // Inclusive check, so the last appended chunk can push the duration past the maximum by up
        // to one chunk.
        return signatureGenerator.audioDurationMs <= catalog.maximumQuerySignatureDurationInMs
    }

    private fun processBufferToSignature(fromOldest: Boolean) = synchronized(mutex) {
        if (fromOldest) {
            ringBufferReader.seekOldest(1)
        } else {
            ringBufferReader.seekBackFromLatest(1)
        }
        while (!Thread.interrupted() && running.get()) {
            try {
                val chunk = ringBufferReader.read()
                synchronized(signatureGenerator) {
                    // Checked again under the lock because a stop may have happened while read()
                    // was blocked.
                    if (running.get()) {
                        if (currentSignatureHasNotExceededMaxLength()) {
                            signatureGenerator.append(chunk.data, chunk.meaningfulLengthInBytes, chunk.timestampInMs)
                        } else {
                            // Chunks past the limit are still read and then dropped, which keeps
                            // the reader at the latest data until the next reset.
                            ShazamKitLogger.lazyLog { "Signature Duration reached. Skipped AudioChunk with timestamp:${chunk.timestampInMs}" }
                        }
                    }
                }
            } catch (e: InterruptedException) {
                // We are done. No more chunks to process.
                ShazamKitLogger.lazyLog { "ShazamKit Core component interrupted while processing audio." }
                // Reached after shutdownNow, which ends the loop for good.
                break
            }
        }
    }
}
