package com.sytavio.shazamkit.internal.session.streaming.timerange

import N7.StringCallback
import w6.MatchFound

internal class TimelineEventsFactory : StringCallback<MatchFound, TimelineEvents> {
    override fun invoke(match: MatchFound): TimelineEvents = MatchBasedTimelineEvents(match)
}
