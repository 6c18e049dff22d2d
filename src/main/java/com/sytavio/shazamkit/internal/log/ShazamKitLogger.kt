/*
 * A process-wide switch, off by default, that gates info-level log lines under the ShazamKit tag;
 * lazyLog builds the message only when logging is on.
 */
package com.sytavio.shazamkit.internal.log

import android.util.Log

internal object ShazamKitLogger {
    private var isLoggingEnabled: Boolean = false

    fun disableLogging() {
        isLoggingEnabled = false
    }

    fun enableLogging() {
        isLoggingEnabled = true
    }

    fun lazyLog(block: () -> String) {
        if (isLoggingEnabled) {
            val tag = "ShazamKit"
            Log.i(tag, block())
        }
    }
}
