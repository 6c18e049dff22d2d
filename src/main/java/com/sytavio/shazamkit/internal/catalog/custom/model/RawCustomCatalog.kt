package com.sytavio.shazamkit.internal.catalog.custom.model

/** The raw representation of a custom catalog. */
internal data class RawCustomCatalog(
    val idWithMediaItems: List<IdWithMediaItem> = emptyList(),
    val idWithRawSignatures: List<IdWithRawSignature> = emptyList()
)
