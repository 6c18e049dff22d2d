/*
 * Holds one signature URI, which is null when the JSON key is missing.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

internal data class Signature(
    @SerializedName("uri") val uri: String?
)
