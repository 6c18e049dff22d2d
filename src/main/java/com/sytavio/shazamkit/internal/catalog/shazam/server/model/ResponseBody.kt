/*
 * Holds the top-level server reply as parsed by Gson; either section is null when its key is
 * absent.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

internal data class ResponseBody(
    @SerializedName("results") val results: Results?,
    @SerializedName("resources") val resources: Resources?
)
