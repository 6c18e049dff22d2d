package com.sytavio.shazamkit.internal.catalog.custom.mapper

import android.util.Base64

/**
 * Decodes a base64-encoded string into a [ByteArray].
 */
internal object Base64Decoder : (String) -> ByteArray {
    /**
     * Throws IllegalArgumentException when the input is not valid base64.
     */
    override fun invoke(input: String): ByteArray = Base64.decode(input, Base64.DEFAULT)
}
