/*
 * Asks the retry matcher for a progressive result on the given dispatcher, repeating until a
 * result is final, then returns it. After each intermission it waits the reported delay and resets
 * the producer's signature before the next attempt.
 */
package com.sytavio.shazamkit.internal.session.streaming.recognition

import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import w6.Catalog
import api.MatchOutcome

internal class IntermissionAwareStreamingSessionMatcher(
    private val catalog: Catalog,
    private val retryMatcher: RetryMatcher,
    private val signatureProducer: SignatureProducer,
    private val dispatcher: CoroutineDispatcher
) : StreamingSessionMatcher {
    override suspend fun collectMatch(): MatchOutcome? {
        var matchResult: MatchOutcome? = null
        withContext(dispatcher) {
            val minimumDuration = catalog.minimumQuerySignatureDurationInMs
            var minimumNumberOfChunks = minimumDuration
            while (true) {
                // Cancellation is checked before each attempt, so a cancelled caller ends the loop
                // with an exception rather than getting a null.
                coroutineContext.ensureActive()
                val progressiveResult = retryMatcher.progressiveResult(minimumNumberOfChunks)
                when (progressiveResult) {
                    is ProgressiveRecognitionResult.FinalResult -> {
                        matchResult = progressiveResult.recognitionResult
                        return@withContext
                    }
                    is ProgressiveRecognitionResult.Intermission -> {
                        // A null retryMs falls back to the catalog minimum; a retryMs of 3000
                        // makes the next attempt pass 3000.
                        minimumNumberOfChunks = progressiveResult.retryMs ?: minimumDuration
                        delay(progressiveResult.recordingIntermissionMs)
                        signatureProducer.resetSignature()
                    }
                }
            }
        }
        return matchResult
    }
}
