/*
 * Translates the server's list of error entries into a client error by looking only at the code of
 * the first entry.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper

import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientErrorType
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Exceptions

internal object NoMatchExceptionErrorToRecognitionClientErrorMapper :
    (List<Exceptions>) -> RecognitionClientError {

    private const val INVALID_SIG_CODE = "sh.001"
    private const val INVALID_SIG_DURATION_CODE = "sh.002"

    override fun invoke(exceptions: List<Exceptions>): RecognitionClientError {
        // The two known signature codes map to their specific types, while an empty list or any
        // other code falls through to UNKNOWN.
        val errorType = when (exceptions.firstOrNull()?.code) {
            INVALID_SIG_CODE -> {
                RecognitionClientErrorType.INVALID_SIGNATURE
            }
            INVALID_SIG_DURATION_CODE -> {
                RecognitionClientErrorType.INVALID_SIGNATURE_DURATION
            }
            else -> {
                RecognitionClientErrorType.UNKNOWN
            }
        }
        return RecognitionClientError(errorType)
    }
}
