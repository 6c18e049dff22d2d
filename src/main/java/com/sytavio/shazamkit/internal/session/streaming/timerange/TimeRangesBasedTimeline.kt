/*
 * Turns one match into a cold flow that waits for each next time-range boundary. At that boundary
 * it emits the tracks valid there, with their offset and audio start timestamp shifted to that
 * moment. The match time starts at the first track's offset plus the signature duration. Each step
 * asks TimelineEvents for the next boundary, delays by the gap, and then applies the offset
 * updater and the audio-start delayer, in that order.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import api.MatchFound

/**
 * This is a wrapper on [TimelineEvents] that uses the timeRanges API to create a more
 * controled timeline.
 */
internal class TimeRangesBasedTimeline(
    private val matchResult: MatchFound,
    private val timelineEvents: TimelineEvents,
    private val updateMatchOffset: Function2<MatchFound, Double, MatchFound>,
    private val delayMatchAudioStartTimestamp: Function2<MatchFound, Double, MatchFound>,
) : Timeline {
    /**
     * Only the first track's offset sets the starting point. With no tracks or a null offset,
     * delayedResults returns an empty flow.
     */
    private val creationOffset: Double? = matchResult.matches.firstOrNull()?.offset?.toDouble()
    private val sigDurationInMs: Long = matchResult.signature.durationInMs

    override fun delayedResults(): Flow<MatchFound> {
        val originalOffset = creationOffset ?: return emptyFlow()

        return flow {
            // For example, an offset of 4000 and a duration of 3000 give 7000. A next event at
            // 10000 then means a 3000 ms delay.
            var currentMatchTimeInMs = originalOffset + sigDurationInMs
            if (!currentCoroutineContext().isActive) return@flow

            var nextTransitionTimeInMs = timelineEvents.findNextEventTime(currentMatchTimeInMs) ?: return@flow
            var nextTransitionOffsetInMs = nextTransitionTimeInMs - currentMatchTimeInMs
            // toLong drops any fractional milliseconds of the wait.
            delay(nextTransitionOffsetInMs.toLong())

            while (true) {
                val matchMediaItems = timelineEvents.findMatchedMediaItemsValidAt(nextTransitionTimeInMs)

                // This maps the boundary back to a match offset, for example 10000 - 3000 = 7000.
                val mediaItemMatchTime = nextTransitionTimeInMs - sigDurationInMs
                val matchWithUpdatedOffset = updateMatchOffset(matchMediaItems, mediaItemMatchTime)
                val updateMatchTimeline = delayMatchAudioStartTimestamp(
                    matchWithUpdatedOffset,
                    nextTransitionOffsetInMs // we need to delay the audio start relative to the new offset
                )
                emit(updateMatchTimeline)
                if (!currentCoroutineContext().isActive) break

                currentMatchTimeInMs = nextTransitionTimeInMs
                // The flow ends once no boundary lies after the current time.
                nextTransitionTimeInMs = timelineEvents.findNextEventTime(currentMatchTimeInMs) ?: break
                nextTransitionOffsetInMs = nextTransitionTimeInMs - currentMatchTimeInMs

                delay(nextTransitionOffsetInMs.toLong())
            }
        }
    }
}
