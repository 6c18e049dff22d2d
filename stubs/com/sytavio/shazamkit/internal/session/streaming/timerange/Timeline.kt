// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.session.streaming.timerange Timeline, TimelineEvents), renamed.
package com.sytavio.shazamkit.internal.session.streaming.timerange

import api.MatchFound
import kotlinx.coroutines.flow.Flow

/** The later results of a match whose media items are valid for parts of the reference audio only. */
internal interface Timeline {
    /** The match as it changes while the audio plays on, each emitted when a time range starts or ends. */
    fun delayedResults(): Flow<MatchFound>
}

/** When the media items of a match become valid or invalid, in ms of reference audio. */
internal interface TimelineEvents {
    fun findMatchedMediaItemsValidAt(timeInMs: Double): MatchFound

    fun findNextEventTime(currentMatchTimeInMs: Double): Double?
}
