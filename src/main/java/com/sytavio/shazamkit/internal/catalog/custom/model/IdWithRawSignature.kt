/*
 * Catalog entry pairing an identifier with its decoded signature bytes.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

internal data class IdWithRawSignature(
    val id: Id,
    val rawSignature: RawSignature
) : RawCustomCatalogEntry
