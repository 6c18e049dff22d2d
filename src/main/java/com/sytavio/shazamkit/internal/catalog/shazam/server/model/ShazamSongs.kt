/*
 * Wraps song entries keyed by string, and its field has no serialized name.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

internal data class ShazamSongs(
    val shazamSongs: Map<String, ShazamSong>
)
