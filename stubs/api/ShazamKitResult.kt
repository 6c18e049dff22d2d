// Stand-in for ShazamKit's public result type (com.shazam.shazamkit.ShazamKitResult), renamed.
package api

/** Either a [ShazamKitResultSuccess] holding a value of type [T] or a [ShazamKitResultFailure] holding an error [E]. */
sealed class ShazamKitResult<out E, out T>

data class ShazamKitResultSuccess<out T>(val result: T) : ShazamKitResult<Nothing, T>()

data class ShazamKitResultFailure<out E>(val error: E) : ShazamKitResult<E, Nothing>()
