// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.custom.model.RawCustomCatalogEntry), renamed.
package com.sytavio.shazamkit.internal.catalog.custom.model

/** One line of a custom catalog file: an [IdWithMediaItem] or an [IdWithRawSignature]. */
internal interface RawCustomCatalogEntry
