package com.sytavio.shazamkit.internal.extensions

import shazamkit.SemiClosedFloatRange

internal operator fun SemiClosedFloatRange.contains(value: Double): Boolean =
    start <= value && value < endExclusive
