// Stand-in for ShazamKit's public matched media item (com.shazam.shazamkit.MatchedMediaItem), renamed.
package w6

import api.FrequencySkewRanges
import api.MediaItem
import com.sytavio.shazamkit.internal.OffsetTimestamp
import shazamkit.SemiClosedFloatRange

/**
 * A catalog entry a signature matched. [skew] is the speed skew, [offset] the position in ms in the reference
 * audio where the query starts, [offsetTimestamp] when the matched audio started; the media item and the
 * frequency skew come from [source].
 */
class MatchedTrack(
    val skew: Float?,
    val confidence: Float?,
    val offset: Float?,
    val offsetTimestamp: OffsetTimestamp,
    val source: MatchedTrackSource
) {
    val frequencySkew: Double? get() = source.frequencySkew
    val frequencySkewRanges: FrequencySkewRanges get() = source.mediaItem.frequencySkewRanges
    val timeRanges: List<SemiClosedFloatRange> get() = source.mediaItem.timeRanges
    val title: String? get() = source.mediaItem.title
}

/** What a [MatchedTrack] carries over from the catalog: its media item and frequency skew. */
class MatchedTrackSource(val frequencySkew: Double?, val mediaItem: MediaItem) {
    /** The source of an existing track, to build an updated copy of it. */
    constructor(track: MatchedTrack) : this(track.source.frequencySkew, track.source.mediaItem)
}
