/*
 * Links a song to its related songs relationship, which is null when absent.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

internal data class ShazamSongRelationships(
    @SerializedName("songs") val songs: Relationship?
)
