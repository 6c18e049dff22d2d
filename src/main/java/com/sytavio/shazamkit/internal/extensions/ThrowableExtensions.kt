/*
 * Rethrows coroutine cancellation so catch-all error handling does not swallow it.
 */
package com.sytavio.shazamkit.internal.extensions

import java.util.concurrent.CancellationException

internal fun Throwable.throwIfCancellationException() {
    if (this is CancellationException) {
        throw this
    }
}
