/*
 * Wraps a catalog and a matcher provider into a session that matches recognition signatures. The
 * companion's create prepares a LocalSearcher catalog first and always returns success.
 */
package com.sytavio.shazamkit.internal.session.fixed

import w6.Catalog
import api.RecognitionSignature
import api.MatchOutcome as ShazamKitMatchResult
import api.ShazamKitResult
import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import java.net.MalformedURLException

internal class MatcherBasedSession(
    val catalog: Catalog,
    private val matcherProvider: MatcherProvider
) {
    @Throws(UnsupportedCatalogException::class, MalformedURLException::class)
    suspend fun match(signature: RecognitionSignature): ShazamKitMatchResult {
        // The provider is asked for a matcher on every call instead of caching one, and any
        // exception from it or from matching reaches the caller.
        return matcherProvider.provideMatcher(catalog).matchSignature(signature)
    }

    companion object {
        // Local catalogs are prepared before the session is created
        internal suspend fun create(
            catalog: Catalog,
            matcherProvider: MatcherProvider
        ): ShazamKitResult<Nothing, MatcherBasedSession> {
            (catalog as? LocalSearcher)?.prepareForRecognition()
            // The failure type is Nothing, so an exception thrown during preparation is the only
            // way this can fail.
            return ShazamKitResultSuccess(MatcherBasedSession(catalog, matcherProvider))
        }
    }
}
