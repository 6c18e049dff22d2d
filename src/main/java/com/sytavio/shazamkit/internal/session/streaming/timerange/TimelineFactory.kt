/*
 * Wires a TimeRangesBasedTimeline for a match from a new events index, a new offset updater and a
 * new audio start delayer.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import kotlin.Function1 as StringCallback
import api.MatchFound

internal class TimelineFactory : StringCallback<MatchFound, Timeline> {
    override fun invoke(match: MatchFound): Timeline = TimeRangesBasedTimeline(
        match,
        MatchBasedTimelineEvents(match),
        MatchOffsetUpdater(),
        MatchAudioStartTimeStampDelayer()
    )
}
