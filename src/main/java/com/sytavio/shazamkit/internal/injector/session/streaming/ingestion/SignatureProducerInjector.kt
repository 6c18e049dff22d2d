/*
 * Creates the SignatureProducer that reads audio chunks from a ring buffer and turns them into
 * signatures with the given generator for a catalog.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.ingestion

import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import com.sytavio.shazamkit.internal.session.streaming.ingestion.AudioChunk
import com.sytavio.shazamkit.internal.session.streaming.ingestion.RingBufferReader
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureGeneratorBackedSignatureProducer
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer
import w6.Catalog

import java.util.concurrent.Executors

internal object SignatureProducerInjector {

    fun signatureProducer(
        signatureGenerator: SigxBasedSignatureGenerator,
        ringBufferReader: RingBufferReader<AudioChunk>,
        catalog: Catalog
    ): SignatureProducer {
        // Each call makes a new single-thread executor, so every producer gets its own worker
        // thread rather than sharing one.
        return SignatureGeneratorBackedSignatureProducer(
            executorService = Executors.newSingleThreadExecutor(),
            signatureGenerator = signatureGenerator,
            ringBufferReader = ringBufferReader,
            catalog = catalog
        )
    }
}
