/*
 * Turns a local recognition outcome into a RecognitionResult. A match gives one Match per media
 * item, and all of them share the recognition's offset and skews and the signature's timestamp. No
 * match gives an empty result.
 */
package com.sytavio.shazamkit.internal.catalog.custom.mapper

import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition
import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import api.RecognitionSignature

internal object LocalRecognitionToRecognitionResultMapper :
    (RecognitionSignature, LocalRecognition) -> RecognitionResult {

    private const val MILLIS_IN_SEC = 1000

    override fun invoke(
        signature: RecognitionSignature,
        localRecognition: LocalRecognition
    ): RecognitionResult {
        return when (localRecognition) {
            is LocalRecognition.Match -> {
                val matches = localRecognition.mediaItems.map {
                    // A null millisecond offset stays null; otherwise it is divided by 1000 to
                    // give seconds, and the same value is recomputed for every item.
                    val offsetInSec = localRecognition.offsetInMs?.div(MILLIS_IN_SEC)
                    Match(
                        offsetInSec,
                        localRecognition.speedSkew,
                        localRecognition.frequencySkew,
                        signature.timestamp,
                        it
                    )
                }
                RecognitionResult(matches)
            }
            LocalRecognition.NoMatch -> RecognitionResult(emptyList())
        }
    }
}
