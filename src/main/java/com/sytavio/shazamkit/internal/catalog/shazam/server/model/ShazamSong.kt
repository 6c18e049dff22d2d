/*
 * Describes one song resource with its identity fields plus optional attributes, relationships and
 * meta, and any of these may be null.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

/**
 * The id, type and href fields have no defaults, so callers must null-check them.
 */
internal data class ShazamSong(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("href") val href: String?,
    @SerializedName("attributes") val attributes: Attributes? = null,
    @SerializedName("relationships") val relationships: ShazamSongRelationships? = null,
    @SerializedName("meta") val meta: Meta? = null,
)
