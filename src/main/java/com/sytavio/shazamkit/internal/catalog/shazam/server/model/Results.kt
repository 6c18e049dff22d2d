/*
 * Collects the matches, an optional retry hint and any exceptions from one reply.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and missing list keys stay
 * empty.
 */
internal data class Results(
    @SerializedName("matches") val matches: List<Match> = listOf(),
    @SerializedName("retry") val retry: Retry? = null,
    @SerializedName("exceptions") val exceptions: List<Exceptions> = listOf(),
)
