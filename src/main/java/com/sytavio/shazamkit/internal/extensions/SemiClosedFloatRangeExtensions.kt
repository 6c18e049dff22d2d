/*
 * Lets `in` test a Double against a range that includes its start and excludes its end, so 2.0 is
 * not in 1.0 to 2.0.
 */
package com.sytavio.shazamkit.internal.extensions

import shazamkit.SemiClosedFloatRange

internal infix operator fun SemiClosedFloatRange.contains(value: Double): Boolean =
    start <= value && value < endExclusive
