/*
 * Converts a Kotlin Result into a ShazamKitResult, passing a failure's throwable through the given
 * function to build the error value.
 */
package com.sytavio.shazamkit.internal.extensions

import api.ShazamKitResult
import api.ShazamKitResultFailure
import api.ShazamKitResultSuccess

internal inline fun <L, R> Result<R>.mapError(
    function: (Throwable?) -> L
): ShazamKitResult<L, R> =
    if (isFailure) {
        // The throwable is present here because isFailure holds.
        ShazamKitResultFailure(function(exceptionOrNull()))
    } else {
        ShazamKitResultSuccess(getOrThrow())
    }
