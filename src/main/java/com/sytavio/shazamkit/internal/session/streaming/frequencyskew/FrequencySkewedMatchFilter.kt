/*
 * Drops matches whose frequency skew lies outside every allowed range, and keeps matches that have
 * no ranges or no skew. If every match is dropped, the injected remover is applied to the original
 * input instead of returning an empty list.
 */
package com.sytavio.shazamkit.internal.session.streaming.frequencyskew

import api.MatchFound
import w6.MatchedTrack
import com.sytavio.shazamkit.internal.extensions.contains

internal class FrequencySkewedMatchFilter(
    private val removeMatchedMediaItems: (MatchFound) -> MatchFound
) : (MatchFound) -> MatchFound {

    private fun hasAllowedFrequencySkew(match: MatchedTrack): Boolean {
        // A match with no measured skew counts as allowed.
        val frequencySkew = match.frequencySkew ?: return true

        val frequencySkewRanges = match.frequencySkewRanges
        if(frequencySkewRanges.isEmpty()) return false

       return frequencySkewRanges.any {
            it contains frequencySkew
        }
    }

    override fun invoke(match: MatchFound): MatchFound {
        // An empty list is returned as is, so the remover is never called with no matches.
        if (match.matches.isEmpty()) return match
        val filtered = match.matches.mapNotNull { item ->
            if (item.frequencySkewRanges.isNotEmpty() && !hasAllowedFrequencySkew(item)) {
                null
            } else {
                item
            }
        }

        // The remover gets the unfiltered input. For example, two matches that are both out of
        // range produce the remover's result, built from the first of them.
        return if (filtered.isEmpty()) {
            removeMatchedMediaItems(match)
        } else {
            MatchFound(
                matches = filtered,
                signature = match.signature
            )
        }
    }
}
