// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.session.fixed MatcherProvider, SessionMatcher), renamed.
package com.sytavio.shazamkit.internal.session.fixed

import api.MatchOutcome
import api.RecognitionSignature
import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException
import java.net.MalformedURLException
import w6.Catalog

/** Matches whole signatures against one catalog. */
internal interface SessionMatcher {
    suspend fun matchSignature(signature: RecognitionSignature): MatchOutcome
}

/** Picks the [SessionMatcher] of a catalog. */
internal interface MatcherProvider {
    @Throws(UnsupportedCatalogException::class, MalformedURLException::class)
    fun provideMatcher(catalog: Catalog): SessionMatcher
}
