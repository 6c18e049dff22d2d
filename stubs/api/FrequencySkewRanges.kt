// Stand-in for ShazamKit's list of allowed frequency-skew ranges of a media item, renamed.
package api

import shazamkit.SemiClosedFloatRange

class FrequencySkewRanges(ranges: List<SemiClosedFloatRange>) : List<SemiClosedFloatRange> by ranges
