package com.sytavio.shazamkit.internal.extensions

import shazamkit.ShazamKitResult
import shazamkit.ShazamKitResultFailure
import shazamkit.ShazamKitResultSuccess

internal inline fun <L, R> Result<R>.mapError(
    function: (Throwable?) -> L
): ShazamKitResult<L, R> =
    if (isFailure) {
        ShazamKitResultFailure(function(exceptionOrNull()))
    } else {
        ShazamKitResultSuccess(getOrThrow())
    }
