// Stand-in for ShazamKit's public signature type (com.shazam.shazamkit.Signature), renamed.
package api

import com.sytavio.shazamkit.internal.OffsetTimestamp

/**
 * An audio signature made by the signature generator: [bytes] is the raw signature, [durationInMs] the length
 * of audio it covers and [timestamp] when that audio started.
 */
class RecognitionSignature(val bytes: ByteArray, val durationInMs: Long, val timestamp: OffsetTimestamp)
