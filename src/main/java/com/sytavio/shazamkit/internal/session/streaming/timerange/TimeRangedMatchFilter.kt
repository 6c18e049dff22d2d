/*
 * Keeps only the tracks of a match whose time ranges cover the end of the recognized signature,
 * and hands the whole match to the injected callback when none remain.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import kotlin.Function1 as StringCallback
import com.sytavio.shazamkit.internal.extensions.contains
import api.MatchFound
import w6.MatchedTrack
import api.RecognitionSignature

/**
 * Creates a valid [MatchFound] according to the time-ranges defined in [MatchedTrack].
 */
internal class TimeRangedMatchFilter(
    private val removeMatchedMediaItems: StringCallback<MatchFound, MatchFound>
) : StringCallback<MatchFound, MatchFound> {

    private fun MatchedTrack.hasTimeRangeValidNow(signature: RecognitionSignature): Boolean {
        // A track with no offset counts as valid.
        val thisMatchMediaOffsetInMs = offset ?: return true
        return timeRanges.any { timeRange ->
            val signatureEndInMs = thisMatchMediaOffsetInMs.toDouble() + signature.durationInMs
            timeRange.contains(signatureEndInMs.millisToSeconds())
        }
    }

    override fun invoke(match: MatchFound): MatchFound {
        val matchedMediaItems = match.matches
        // An empty match is returned as it is, and the callback is not called.
        if (matchedMediaItems.isEmpty()) {
            return match
        }

        // Tracks without time ranges always pass.
        val validMatchedMediaItems = matchedMediaItems.filter { mi ->
            mi.timeRanges.isEmpty() || mi.hasTimeRangeValidNow(match.signature)
        }
        return if (validMatchedMediaItems.isEmpty()) {
            // What is returned here depends entirely on the injected callback.
            removeMatchedMediaItems(match)
        } else {
            MatchFound(validMatchedMediaItems, match.signature)
        }
    }

    private fun Double.millisToSeconds() = if (this > 0) this / 1000 else this
}
