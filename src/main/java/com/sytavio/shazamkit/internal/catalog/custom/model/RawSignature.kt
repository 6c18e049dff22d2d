package com.sytavio.shazamkit.internal.catalog.custom.model

/**
 * Data container for base64 decoded signature data.
 *
 * equals and hashCode compare the content of [data].
 */
internal data class RawSignature(val data: ByteArray) {

    /**
     * Compares array content, because data class equality would compare ByteArray references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RawSignature
        if (!data.contentEquals(other.data)) return false
        return true
    }

    /**
     * Kept content-based so that it agrees with equals.
     */
    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    override fun toString(): String {
        // Decodes the bytes as UTF-8 text rather than re-encoding them as base64.
        return String(data)
    }
}
