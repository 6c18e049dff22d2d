// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.session.streaming.StreamingSignatureGenerator), renamed.
package com.sytavio.shazamkit.internal.session.streaming

import api.RecognitionSignature

/** Makes signatures from audio appended as it arrives. */
internal interface StreamingSignatureGenerator {
    /** Milliseconds of audio appended since the start or the last reset. */
    val audioDurationMs: Long

    fun append(audioData: ByteArray, length: Int, timestampMs: Long)

    fun generateSignature(): RecognitionSignature

    /** Waits until more than [threshold] ms of audio were appended, then makes the signature. */
    suspend fun generateSignatureWithAtLeastDurationMs(threshold: Long): RecognitionSignature
}
