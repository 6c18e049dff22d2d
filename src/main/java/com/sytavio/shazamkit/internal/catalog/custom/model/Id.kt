package com.sytavio.shazamkit.internal.catalog.custom.model

import com.google.gson.annotations.SerializedName

/** An identifier for a [RawCustomCatalogEntry]. */
internal data class Id(@SerializedName("id") val id: String)
