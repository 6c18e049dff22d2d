/*
 * Builds a replacement MatchFound holding one track made from the first match, with skew,
 * confidence, offsets and frequency skew copied and an empty media item in place of the original.
 */
package com.sytavio.shazamkit.internal.session.streaming

import api.FrequencySkewRanges
import api.MediaItem
import api.MatchFound
import w6.MatchedTrack
import w6.MatchedTrackSource

// Keeps only the first match, with its frequency skew ranges cleared
internal class MatchedMediaItemRemover : (MatchFound) -> MatchFound {
    override fun invoke(original: MatchFound): MatchFound {
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one match.
        val match = original.matches.first()

        val matchesWithoutRanges = listOf(
            MatchedTrack(
                skew = match.skew,
                confidence = match.confidence,
                offset = match.offset,
                offsetTimestamp = match.offsetTimestamp,
                source = MatchedTrackSource(match.frequencySkew, MediaItem(emptyMap()))
            )
        )

        // The signature is carried over unchanged.
        return MatchFound(
            matches = matchesWithoutRanges,
            signature = original.signature
        )
    }
}
