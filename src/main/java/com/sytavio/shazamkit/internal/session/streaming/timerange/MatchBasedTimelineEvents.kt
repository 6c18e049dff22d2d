/*
 * Indexes a match's tracks by their time ranges, so callers can ask which tracks apply at a given
 * millisecond time and when the next range boundary comes. All indexing happens once, in the
 * constructor, and the queries only read the result.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import com.sytavio.shazamkit.internal.extensions.contains
import api.MatchFound
import w6.MatchedTrack

internal class MatchBasedTimelineEvents(private val originalMatch: MatchFound) : TimelineEvents {
    /**
     * Sets keep each boundary once, so two ranges that share a start or an end give one event
     * time.
     */
    private val ingressTimes = mutableSetOf<Double>()
    private val egressTimes = mutableSetOf<Double>()

    private val timeRangedMatchedMediaItems = mutableListOf<MatchedTrack>()
    private val alwaysValidMatchedMediaItems = mutableListOf<MatchedTrack>()

    init {
        originalMatch.matches.forEach { mi ->
            if (mi.timeRanges.isNotEmpty()) {
                timeRangedMatchedMediaItems += mi
                mi.timeRanges.forEach { timeRange ->
                    ingressTimes += timeRange.start.secondsToMillis()
                    egressTimes += timeRange.endExclusive.secondsToMillis()
                }
            } else {
                alwaysValidMatchedMediaItems += mi
            }
        }
    }

    /**
     * The time in ms is converted to seconds before testing the ranges. Tracks without ranges are
     * always included.
     */
    override fun findMatchedMediaItemsValidAt(timeInMs: Double): MatchFound {
        val validTimeRangedMatchedMediaItems = timeRangedMatchedMediaItems.filter { mi ->
            mi.timeRanges.any { it.contains(timeInMs.millisToSeconds()) }
        }
        return MatchFound(alwaysValidMatchedMediaItems + validTimeRangedMatchedMediaItems, originalMatch.signature)
    }

    /**
     * The first time strictly later than the current one is returned, so a current time equal to a
     * boundary skips it. For example, ingress {10000} and egress {12500} at 10000 give 12500. When
     * no later time exists, the result is null.
     */
    override fun findNextEventTime(currentMatchTimeInMs: Double): Double? {
        val allTimes = (ingressTimes + egressTimes).sorted()
        return allTimes.firstOrNull { it > currentMatchTimeInMs }
    }

    private fun Double.secondsToMillis() = this * 1000

    private fun Double.millisToSeconds() = if (this > 0) this / 1000 else this
}
