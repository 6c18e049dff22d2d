/*
 * Rebuilds every track of a match with its offset replaced by one absolute time in ms, narrowed to
 * Float.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import api.MatchFound
import w6.MatchedTrack
import w6.MatchedTrackSource

internal class MatchOffsetUpdater : Function2<MatchFound, Double, MatchFound> {
    override fun invoke(match: MatchFound, absoluteTimeInMs: Double): MatchFound {
        // Skew, confidence, offsetTimestamp and the signature carry over unchanged.
        val updatedMatchedMediaItems = match.matches.map { mi ->
            MatchedTrack(
                mi.skew,
                mi.confidence,
                absoluteTimeInMs.toFloat(),
                mi.offsetTimestamp,
                MatchedTrackSource(mi)
            )
        }
        return MatchFound(updatedMatchedMediaItems, match.signature)
    }
}
