// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.model Match, RecognitionResult, RecognitionError), renamed.
package com.sytavio.shazamkit.internal.catalog.model

import api.MediaItem
import com.sytavio.shazamkit.internal.OffsetTimestamp

/** One catalog entry a signature matched, at [offsetInSeconds] into the reference audio. */
internal data class Match(
    val offsetInSeconds: Double?,
    val speedSkew: Double?,
    val frequencySkew: Double?,
    val matchOffsetTimestamp: OffsetTimestamp,
    val mediaItem: MediaItem
)

/**
 * What a catalog answered: its [matches], and when there are none, how much audio to retry with ([retryMs]) or
 * how long to pause recording first ([recordingIntermissionInSeconds]).
 */
internal class RecognitionResult(
    val matches: List<Match>,
    retryInMilliseconds: Long? = null,
    retryAfterInSeconds: Int = 0
) {
    val retryMs: Long? = retryInMilliseconds
    val recordingIntermissionInSeconds: Int = retryAfterInSeconds
}

/** Why a recognition failed; a [isRecoverable] one may succeed with a longer signature. */
internal class RecognitionError(val reason: Reason, cause: Throwable?) : Exception(reason.name, cause) {
    val isRecoverable: Boolean get() = reason.isRecoverable

    enum class Reason(val isRecoverable: Boolean) {
        INVALID_SIGNATURE(false),
        INVALID_SIGNATURE_DURATION(true),
        UNAUTHORIZED(false),
        NETWORK(false),
        UNKNOWN(false)
    }
}
