// Stand-in for ShazamKit's public catalog types (com.shazam.shazamkit.Catalog, CustomCatalog, ShazamCatalog), renamed.
package w6

import java.util.Locale
import shazamkit.DeveloperTokenProvider

/** A set of reference signatures a query signature is matched against. */
interface Catalog {
    /** The shortest query signature worth matching. */
    val minimumQuerySignatureDurationInMs: Long
    /** The longest query signature the catalog takes. */
    val maximumQuerySignatureDurationInMs: Long
}

/** A catalog the app fills itself and that is matched on the device. */
interface CustomCatalog : Catalog

/**
 * The Shazam catalog, matched by the Shazam service. [catalogId] provides the developer token sent with each
 * request; [storefront] picks the Apple Music storefront of the results (the device's locale when null).
 */
class RemoteCatalog(val catalogId: DeveloperTokenProvider, val storefront: Locale?) : Catalog {
    override val minimumQuerySignatureDurationInMs: Long get() = MINIMUM_QUERY_MS
    override val maximumQuerySignatureDurationInMs: Long get() = MAXIMUM_QUERY_MS

    private companion object {
        const val MINIMUM_QUERY_MS = 3_000L
        const val MAXIMUM_QUERY_MS = 12_000L
    }
}
