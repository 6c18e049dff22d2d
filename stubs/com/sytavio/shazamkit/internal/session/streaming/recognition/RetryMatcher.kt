// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.session.streaming.recognition RetryMatcher, StreamingSessionMatcher), renamed.
package com.sytavio.shazamkit.internal.session.streaming.recognition

import api.MatchOutcome

/** Recognises the audio of a streaming session, asking for more audio while the catalog allows it. */
internal interface RetryMatcher {
    /** Recognises a signature of at least [durationSinceLastMatchEndMs] ms of audio. */
    suspend fun progressiveResult(durationSinceLastMatchEndMs: Long): ProgressiveRecognitionResult
}

/** Gives the next outcome of a streaming session. */
internal interface StreamingSessionMatcher {
    suspend fun collectMatch(): MatchOutcome?
}
