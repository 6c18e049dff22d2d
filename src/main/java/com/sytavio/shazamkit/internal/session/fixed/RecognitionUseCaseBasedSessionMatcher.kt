/*
 * Runs a signature through the recognition use case and turns the result into a match outcome. A
 * success with matches gives MatchFound, with each match mapped to a track. A success with an
 * empty list gives NoMatchFound. A failure gives MatchErrorResult carrying the mapped exception.
 * Both mappers are injected, so this class only chooses which outcome to build.
 */
package com.sytavio.shazamkit.internal.session.fixed

import api.MatchErrorResult
import api.MatchFound
import w6.MatchedTrack
import api.NoMatchFound
import api.RecognitionSignature
import api.ShazamKitMatchException
import api.MatchOutcome as ShazamKitMatchResult
import api.ShazamKitResultFailure
import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.model.Match
import java.util.UUID

internal class RecognitionUseCaseBasedSessionMatcher(
    private val recognitionUseCase: RecognitionUseCase,
    private val mapMatchToMatchedMediaItem: (Match) -> MatchedTrack,
    private val mapRecognitionErrorToShazamKitMatchException: (Throwable) -> ShazamKitMatchException
) : SessionMatcher {
    override suspend fun matchSignature(signature: RecognitionSignature): ShazamKitMatchResult {
        // Each call tags its recognition with a new random UUID, so no two requests share a tag
        // id.
        val recognitionResult = recognitionUseCase.recognize(
            signature = signature,
            tagId = TagId(UUID.randomUUID())
        )

        return when (recognitionResult) {
            is ShazamKitResultSuccess -> {
                // takeIf turns an empty list into null, which falls through to the elvis
                // NoMatchFound. For example, zero matches give NoMatchFound, while three give a
                // MatchFound of three tracks in the same order.
                recognitionResult.result.matches
                    .takeIf {
                        it.isNotEmpty()
                    }?.map {
                        mapMatchToMatchedMediaItem(it)
                    }?.let {
                        MatchFound(
                            matches = it,
                            signature = signature
                        )
                    } ?: NoMatchFound(
                    signature = signature
                )
            }

            is ShazamKitResultFailure -> {
                // Every branch keeps the original signature so the caller can tie the outcome back
                // to its request.
                MatchErrorResult(
                    signature = signature,
                    error = mapRecognitionErrorToShazamKitMatchException(recognitionResult.error)
                )
            }
        }
    }
}
