// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.shazam.client.mapper: the result and error mappers), renamed.
package com.sytavio.shazamkit.internal.catalog.shazam.client.mapper

import api.MatchFound
import api.MatchOutcome
import api.NoMatchFound
import api.RecognitionSignature
import api.ShazamKitMatchException
import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType
import w6.ErrorType
import w6.MatchedTrack
import w6.MatchedTrackSource

/** A [Match] as the [MatchedTrack] the app sees; offsets go from seconds to ms. */
internal class MatchToMatchedMediaItemsMapper : (Match) -> MatchedTrack {
    override fun invoke(match: Match): MatchedTrack = MatchedTrack(
        match.speedSkew?.toFloat(),
        null,
        match.offsetInSeconds?.let { (it * MILLIS_IN_SECOND).toFloat() },
        match.matchOffsetTimestamp,
        MatchedTrackSource(match.frequencySkew, match.mediaItem)
    )

    private companion object {
        const val MILLIS_IN_SECOND = 1000
    }
}

/** A [RecognitionResult] as a [MatchFound], or a [NoMatchFound] when it has no matches. */
internal class RecognitionResultToMatchResultMapper(
    private val mapMatchToMatchedMediaItem: (Match) -> MatchedTrack
) : (RecognitionResult, RecognitionSignature) -> MatchOutcome {
    override fun invoke(result: RecognitionResult, signature: RecognitionSignature): MatchOutcome =
        if (result.matches.isEmpty()) NoMatchFound(signature)
        else MatchFound(result.matches.map(mapMatchToMatchedMediaItem), signature)
}

/** A client failure as a [RecognitionError]; anything else than a [RecognitionClientError] is unknown. */
internal object RecognitionClientErrorToRecognitionErrorMapper : (Throwable) -> RecognitionError {
    override fun invoke(error: Throwable): RecognitionError {
        val reason = when ((error as? RecognitionClientError)?.errorType) {
            RecognitionClientErrorType.INVALID_SIGNATURE -> RecognitionError.Reason.INVALID_SIGNATURE
            RecognitionClientErrorType.INVALID_SIGNATURE_DURATION -> RecognitionError.Reason.INVALID_SIGNATURE_DURATION
            RecognitionClientErrorType.UNAUTHORIZED -> RecognitionError.Reason.UNAUTHORIZED
            RecognitionClientErrorType.NETWORK_ERROR -> RecognitionError.Reason.NETWORK
            RecognitionClientErrorType.UNKNOWN, null -> RecognitionError.Reason.UNKNOWN
        }
        return RecognitionError(reason, error)
    }
}

/** A [RecognitionError] as the [ShazamKitMatchException] the app sees; any other failure is a failed attempt. */
internal object RecognitionErrorToShazamKitMatchExceptionMapper : (Throwable) -> ShazamKitMatchException {
    override fun invoke(error: Throwable): ShazamKitMatchException {
        val errorType = when ((error as? RecognitionError)?.reason) {
            RecognitionError.Reason.INVALID_SIGNATURE -> ErrorType.INVALID_SIGNATURE
            RecognitionError.Reason.INVALID_SIGNATURE_DURATION -> ErrorType.INVALID_SIGNATURE_DURATION
            RecognitionError.Reason.UNAUTHORIZED -> ErrorType.INVALID_DEVELOPER_TOKEN
            RecognitionError.Reason.NETWORK, RecognitionError.Reason.UNKNOWN, null -> ErrorType.MATCH_ATTEMPT_FAILED
        }
        return ShazamKitMatchException(errorType, error)
    }
}
