// Stand-in for ShazamKit's public developer-token provider (com.shazam.shazamkit.DeveloperTokenProvider), renamed.
package shazamkit

/** Provides the developer token (a JWT) sent to the Shazam service with each request. */
fun interface DeveloperTokenProvider {
    fun provideDeveloperToken(): String
}
