// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.OffsetTimestamp), renamed.
package com.sytavio.shazamkit.internal

/** A point in time that can be moved by an offset. */
interface OffsetTimestamp {
    fun getTimePassedSinceTimestampInMs(): Long

    /** This timestamp moved by [d] ms. */
    fun add(d: Double): OffsetTimestamp
}
