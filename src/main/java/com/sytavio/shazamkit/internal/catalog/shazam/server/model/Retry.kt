/*
 * Carries the server's hint on when to retry and how long to pause.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a missing intermission reads as 30,000 ms while the retry delay
 * stays null.
 */
internal data class Retry(
    @SerializedName("retryInMilliseconds") val retryInMilliseconds: Long? = null,
    @SerializedName("recordingIntermissionInMilliseconds") val recordingIntermissionInMilliseconds: Long = 30_000L,
)
