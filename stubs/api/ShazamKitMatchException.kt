// Stand-in for ShazamKit's public match exception (com.shazam.shazamkit.ShazamKitMatchException), renamed.
package api

import w6.ErrorType

/** Why a match attempt failed; inspect [errorType]. */
class ShazamKitMatchException(val errorType: ErrorType, cause: Throwable?) : Exception(errorType.name, cause)
