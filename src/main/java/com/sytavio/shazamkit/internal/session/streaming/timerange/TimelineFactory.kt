package com.sytavio.shazamkit.internal.session.streaming.timerange

import N7.StringCallback
import w6.MatchFound

internal class TimelineFactory : StringCallback<MatchFound, Timeline> {
    override fun invoke(match: MatchFound): Timeline = TimeRangesBasedTimeline(
        match,
        MatchBasedTimelineEvents(match),
        MatchOffsetUpdater(),
        MatchAudioStartTimeStampDelayer()
    )
}
