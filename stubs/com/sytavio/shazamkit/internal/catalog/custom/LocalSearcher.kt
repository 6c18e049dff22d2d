// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.custom LocalSearcher, CustomCatalogInflater, CustomCatalogContents), renamed.
package com.sytavio.shazamkit.internal.catalog.custom

import api.MediaItem
import api.RecognitionSignature
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import java.io.InputStream

/** A catalog searched on the device. */
internal interface LocalSearcher {
    /** Builds the search structures; called once before the catalog is used in a session. */
    suspend fun prepareForRecognition()

    suspend fun search(querySignature: RecognitionSignature): LocalRecognition
}

/** Reads a custom catalog file into its raw entries. */
internal interface CustomCatalogInflater {
    suspend fun inflate(stream: InputStream): RawCustomCatalog
}

/** The entries of a custom catalog: reference signatures, each with the media items of its id. */
internal interface CustomCatalogContents {
    /** The media items of the signature at [index] in [getSignatures]. */
    fun getMediaItemForSignature(index: Long): Set<MediaItem>

    fun getSignatures(): Array<RawSignature>

    fun populate(fromCatalog: RawCustomCatalog)
}
