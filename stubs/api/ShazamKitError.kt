// Stand-in for ShazamKit's public exception (com.shazam.shazamkit.ShazamKitException), renamed.
package api

import w6.ErrorType

/** A failure to set up or use a ShazamKit component (loading the signature library, reading a catalog...). */
class ShazamKitError(val errorType: ErrorType, cause: Throwable?) : Exception(errorType.name, cause)
