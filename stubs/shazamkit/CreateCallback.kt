// Stand-in for ShazamKit's public streaming session (com.shazam.shazamkit.StreamingSession), renamed.
package shazamkit

import api.MatchOutcome
import kotlinx.coroutines.flow.Flow

/** Matches audio as it arrives: feed 16-bit PCM to [matchStream] and collect [recognitionResults]. */
interface CreateCallback {
    fun matchStream(audioData: ByteArray, length: Int, timestampInMs: Long)

    fun recognitionResults(): Flow<MatchOutcome>
}
