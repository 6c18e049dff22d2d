package com.sytavio.shazamkit.internal.session.streaming.timerange

import api.MatchFound
import w6.MatchedTrack
import w6.MatchedTrackSource

/**
 * Please, note that this will adjust a match's audioStart{Absolute}Timestamp.
 * This refers to when the adjusted audioStart should play.
 */
internal class MatchAudioStartTimeStampDelayer : Function2<MatchFound, Double, MatchFound> {
    /**
     * Returns a new MatchFound and keeps each track's skew, confidence and offset; only
     * offsetTimestamp is shifted. For example, an offset of 2000 ms moves the audio start 2000 ms
     * later.
     */
    override fun invoke(match: MatchFound, audioStartTimestampOffsetInMs: Double): MatchFound {
        val updatedMatches = match.matches.map { mi ->
            MatchedTrack(
                mi.skew,
                mi.confidence,
                mi.offset,
                mi.offsetTimestamp.add(audioStartTimestampOffsetInMs),
                MatchedTrackSource(mi)
            )
        }
        // The signature is carried over unchanged, so only the track entries change.
        return MatchFound(updatedMatches, match.signature)
    }
}
