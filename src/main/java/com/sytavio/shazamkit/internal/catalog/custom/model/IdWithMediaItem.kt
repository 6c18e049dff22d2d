/*
 * Catalog entry pairing an identifier with the media item it describes.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

import api.MediaItem

internal data class IdWithMediaItem(
    val id: Id,
    val mediaItem: MediaItem
) : RawCustomCatalogEntry
