// Stand-in for ShazamKit's public media item (com.shazam.shazamkit.MediaItem), renamed.
package api

import shazamkit.SemiClosedFloatRange

/**
 * The metadata of a catalog entry, kept as a read-only map. Shazam's own keys start with `sh_`
 * (`sh_title`, `sh_artist`, `sh_timeRanges`, `sh_frequencySkewRanges`...); custom catalogs may add their own.
 * Ranges are lists of `[start, end]` pairs (seconds for time ranges).
 */
data class MediaItem(val readOnlyMap: Map<String, Any?>) {
    val title: String? get() = readOnlyMap["sh_title"] as? String
    val artist: String? get() = readOnlyMap["sh_artist"] as? String
    val timeRanges: List<SemiClosedFloatRange> get() = ranges("sh_timeRanges")
    val frequencySkewRanges: FrequencySkewRanges get() = FrequencySkewRanges(ranges("sh_frequencySkewRanges"))

    private fun ranges(key: String): List<SemiClosedFloatRange> =
        (readOnlyMap[key] as? List<*>).orEmpty().mapNotNull { pair ->
            val bounds = (pair as? List<*>)?.mapNotNull { (it as? Number)?.toDouble() }
            if (bounds?.size == 2) SemiClosedFloatRange(bounds[0], bounds[1]) else null
        }
}
