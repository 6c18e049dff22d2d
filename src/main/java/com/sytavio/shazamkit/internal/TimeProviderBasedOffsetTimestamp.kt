/*
 * Gives the milliseconds elapsed since a fixed timestamp, asking the injected provider for the
 * current time on every call. Equality and hash use only the timestamp, so instances with
 * different providers but the same timestamp compare equal.
 */
package com.sytavio.shazamkit.internal

internal class TimeProviderBasedOffsetTimestamp(
  private val timeProvider: TimeProvider,
  private var timestampInMs: Long
) : OffsetTimestamp {

  override fun getTimePassedSinceTimestampInMs(): Long {
    return timeProvider.getNowMs() - timestampInMs
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as TimeProviderBasedOffsetTimestamp

    if (timestampInMs != other.timestampInMs) return false

    return true
  }

  override fun hashCode(): Int {
    return timestampInMs.hashCode()
  }

  override fun add(d: Double): OffsetTimestamp {
    // toLong truncates the fraction toward zero, so adding 1.9 to 1000 gives 1001. The result is a
    // new instance that shares the same provider.
    return TimeProviderBasedOffsetTimestamp(timeProvider, this.timestampInMs + d.toLong())
  }
}
