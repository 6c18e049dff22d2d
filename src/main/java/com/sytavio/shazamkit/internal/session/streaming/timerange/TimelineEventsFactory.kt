/*
 * Builds a separate MatchBasedTimelineEvents index for each match passed in.
 */
package com.sytavio.shazamkit.internal.session.streaming.timerange

import kotlin.Function1 as StringCallback
import api.MatchFound

internal class TimelineEventsFactory : StringCallback<MatchFound, TimelineEvents> {
    override fun invoke(match: MatchFound): TimelineEvents = MatchBasedTimelineEvents(match)
}
