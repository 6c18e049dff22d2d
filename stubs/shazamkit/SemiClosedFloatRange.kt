// Stand-in for ShazamKit's public half-open range (com.shazam.shazamkit.HalfClosedDoubleRange), renamed.
package shazamkit

/** The values from [start] (included) to [endExclusive] (excluded). */
data class SemiClosedFloatRange(val start: Double, val endExclusive: Double)
