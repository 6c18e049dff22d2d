package com.sytavio.shazamkit.internal.session.streaming

import api.FrequencySkewRanges
import api.MatchFound
import api.MatchedTrack

// Keeps only the first match, with its frequency skew ranges cleared
internal class MatchedMediaItemRemover : (MatchFound) -> MatchFound {
    override fun invoke(original: MatchFound): MatchFound {
        val match = original.matches.first()

        val matchesWithoutRanges = listOf(
            MatchedTrack(
                timeSkew = match.timeSkew,
                frequencySkew = match.frequencySkew,
                skewStatus = match.skewStatus,
                offsetTimestamp = match.offsetTimestamp,
                frequencySkewRanges = FrequencySkewRanges(emptyList())
            )
        )

        return MatchFound(
            matches = matchesWithoutRanges,
            signature = original.signature
        )
    }
}
