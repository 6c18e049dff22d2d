package com.sytavio.shazamkit.internal.session.streaming.recognition

import api.MatchOutcome

/**
 * @property FinalResult a final recognition result was produced.
 * @property Intermission a (partial) recognition attempt is concluded but no result was produced, waiting for
 * the end of the pre-configured cooldown delay ([recordingIntermissionMs]) before proceeding.
 */
internal sealed class ProgressiveRecognitionResult {
    data class FinalResult(val recognitionResult: MatchOutcome) : ProgressiveRecognitionResult()
    /**
     * A null retryMs makes the matcher fall back to the catalog's minimum signature duration.
     */
    data class Intermission(val recordingIntermissionMs: Long, val retryMs: Long?) : ProgressiveRecognitionResult()
}
