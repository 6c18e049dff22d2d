/*
 * Mutable holder for an audio byte buffer, its timestamp in ms and how many of its bytes are
 * meaningful.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

internal class AudioChunk(meaningfulLengthInBytes: Int) {
    var timestampInMs: Long = 0
    var data: ByteArray = ByteArray(meaningfulLengthInBytes)
    var meaningfulLengthInBytes: Int = meaningfulLengthInBytes
}
