/*
 * Runs one recognition attempt for a streaming session by generating audio signatures and sending
 * them to the recognition use case until the response no longer asks for another try.
 * progressiveResult drives recognizeProgressively. That loop alternates signature generation and
 * recognition, uses canRetryWaitingAtLeast to pick the next minimum signature length and uses
 * shouldTryAgain to decide whether to continue. The last response becomes either a final
 * MatchOutcome, built by the injected mapping functions, or an Intermission that tells the caller
 * to pause.
 */
package com.sytavio.shazamkit.internal.session.streaming.recognition

import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.TagIdGenerator
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator
import w6.Catalog
import api.MatchErrorResult
import api.MatchFound
import api.MatchOutcome
import api.NoMatchFound
import api.RecognitionSignature
import api.ShazamKitMatchException
import api.ShazamKitResult
import api.ShazamKitResultFailure
import api.ShazamKitResultSuccess

internal class ShazamServiceBasedRetryMatcher(
    private val signatureGenerator: StreamingSignatureGenerator,
    private val recognitionUseCase: RecognitionUseCase,
    private val mapResponseToMatchResult: (RecognitionResult, RecognitionSignature) -> MatchOutcome,
    private val mapRecognitionErrorToShazamKitMatchException: (RecognitionError) -> ShazamKitMatchException,
    private val tagIdGenerator: TagIdGenerator,
    private val catalog: Catalog
) : RetryMatcher {

    override suspend fun progressiveResult(
        durationSinceLastMatchEndMs: Long
    ): ProgressiveRecognitionResult {
        // One tag id is generated per call and reused for every request inside
        // recognizeProgressively.
        val tagId = tagIdGenerator.generate()
        val (shazamKitResult, signature) =
            recognizeProgressively(durationSinceLastMatchEndMs, tagId)
        // A failure here is always final because the loop has already stopped, and it carries the
        // last signature that was sent.
        return when (shazamKitResult) {
            is ShazamKitResultFailure -> {
                val recognitionError = shazamKitResult.error
                ProgressiveRecognitionResult.FinalResult(
                    MatchErrorResult(
                        mapRecognitionErrorToShazamKitMatchException(recognitionError),
                        signature
                    ).also { recognitionResult -> logFinalResult(recognitionResult) }
                )
            }

            is ShazamKitResultSuccess -> {
                val recognitionResult = shazamKitResult.result
                // A nonzero intermission means the service wants recording paused, so no outcome
                // is produced; zero means the response is mapped as the final result.
                if (recognitionResult.recordingIntermissionInSeconds == 0) {
                    ProgressiveRecognitionResult.FinalResult(
                        mapResponseToMatchResult(recognitionResult, signature)
                            .also { recognitionResult -> logFinalResult(recognitionResult) }
                    )
                } else {
                    // Converts seconds to milliseconds, so 3 seconds becomes 3000ms, while the
                    // service's retryMs is passed on unchanged.
                    val intermissionMs =
                        recognitionResult.recordingIntermissionInSeconds * MILLIS_IN_A_SECOND
                    ShazamKitLogger.lazyLog { "Recognition paused for ${intermissionMs}ms." }
                    ProgressiveRecognitionResult.Intermission(
                        intermissionMs,
                        recognitionResult.retryMs
                    )
                }
            }
        }
    }

    // Requests again with a longer signature for as long as the service or the error allows a retry.
    private suspend fun recognizeProgressively(
        queriedDurationSinceLastMatchEndMs: Long,
        tagId: TagId
    ): Pair<ShazamKitResult<RecognitionError, RecognitionResult>, RecognitionSignature> {
        // The first request waits for the audio gathered since the previous match ended; later
        // passes replace this value rather than add to it.
        var signatureDurationMs = queriedDurationSinceLastMatchEndMs
        lateinit var result: ShazamKitResult<RecognitionError, RecognitionResult>
        lateinit var signature: RecognitionSignature
        do {
            ShazamKitLogger.lazyLog { "Waiting for at least ${signatureDurationMs}ms of audio." }
            signature = signatureGenerator.generateSignatureWithAtLeastDurationMs(signatureDurationMs)
            ShazamKitLogger.lazyLog { "Request with a signature of ${signature.durationInMs}ms." }
            result = recognitionUseCase.recognize(signature, tagId)
            // On success the next minimum length is the service's retryMs, or 0 when it is null;
            // on failure it jumps to the catalog maximum, or the loop is told to stop.
            val (retry, longerDurationMs) = canRetryWaitingAtLeast(signatureDurationMs, result)
            signatureDurationMs = longerDurationMs
        } while (retry && shouldTryAgain(result))
        return Pair(result, signature)
    }

    /**
     * Recoverability alone decides retrying a failure here, because the length limit is applied in
     * canWaitLonger.
     */
    private fun shouldTryAgain(result: ShazamKitResult<RecognitionError, RecognitionResult>): Boolean {
        return when (result) {
            is ShazamKitResultFailure -> {
                result.error.isRecoverable
            }
            is ShazamKitResultSuccess -> {
                val recognitionResult = result.result
                // For example, a response with no intermission, retryMs 5000 and no matches leads
                // to a request with at least 5000ms of audio.
                recognitionResult.recordingIntermissionInSeconds == 0 &&
                        recognitionResult.retryMs.isPositive() &&
                        recognitionResult.matches.isEmpty()
            }
        }
    }

    /**
     * A null counts as not positive, so a missing retryMs ends the loop.
     */
    private fun Long?.isPositive(): Boolean = this?.let { it > 0 } ?: false

    private fun canRetryWaitingAtLeast(
        currentDurationMs: Long,
        result: ShazamKitResult<RecognitionError, RecognitionResult>
    ): Pair<Boolean, Long> {
        return when (result) {
            is ShazamKitResultSuccess -> {
                Pair(true, (result.result.retryMs ?: 0L))
            }
            is ShazamKitResultFailure -> {
                val recognitionError = result.error
                ShazamKitLogger.lazyLog { "Request failed: $recognitionError" }
                canWaitLonger(currentDurationMs, recognitionError)
            }
        }
    }

    private fun canWaitLonger(
        currentDurationMs: Long,
        error: RecognitionError
    ): Pair<Boolean, Long> {
        // With a 12000ms maximum, a recoverable failure at 3000ms retries at 12000ms. A second
        // failure at 12000ms fails this check and ends the loop.
        if (error.isRecoverable && currentDurationMs < catalog.maximumQuerySignatureDurationInMs) {
            return Pair(true, catalog.maximumQuerySignatureDurationInMs)
        }
        return Pair(false, 0)
    }

    /**
     * Builds the log text lazily; a match lists its titles separated by commas, and a missing
     * title becomes an empty string.
     */
    private fun logFinalResult(recognitionResult: MatchOutcome) {
        ShazamKitLogger.lazyLog {
            "Recognition terminated with " +
                    when (recognitionResult) {
                        is MatchFound -> recognitionResult.matches
                            .joinToString(separator = ",") { match -> match.title.orEmpty() }
                            .let { "Match: $it" }
                        is MatchErrorResult -> "Error"
                        is NoMatchFound -> "No Match"
                    } + "."
        }
    }

    private companion object {
        /**
         * Scales recordingIntermissionInSeconds to the milliseconds that Intermission carries.
         */
        const val MILLIS_IN_A_SECOND = 1000L
    }
}
