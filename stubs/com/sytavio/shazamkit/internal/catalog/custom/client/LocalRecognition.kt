// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.custom.client: LocalRecognition, its client and use case), renamed.
package com.sytavio.shazamkit.internal.catalog.custom.client

import api.MediaItem
import api.RecognitionSignature
import api.ShazamKitResult
import api.ShazamKitResultFailure
import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** What a local search found. */
internal sealed class LocalRecognition {
    /** The query matched the media items [sourceId] at [offsetMs] into their reference audio. */
    class Match(sourceId: Set<MediaItem>, timeSkew: Double, freqSkew: Double, offsetMs: Double) : LocalRecognition() {
        val mediaItems: Set<MediaItem> = sourceId
        val speedSkew: Double? = timeSkew
        val frequencySkew: Double? = freqSkew
        val offsetInMs: Double? = offsetMs
    }

    object NoMatch : LocalRecognition()
}

internal interface LocalRecognitionClient {
    suspend fun recognize(signature: RecognitionSignature): LocalRecognition
}

/** Searches [catalog] on [dispatcher]. */
internal class LocalSearcherBasedLocalRecognitionClient(
    private val catalog: LocalSearcher,
    private val dispatcher: CoroutineDispatcher
) : LocalRecognitionClient {
    override suspend fun recognize(signature: RecognitionSignature): LocalRecognition =
        withContext(dispatcher) { catalog.search(signature) }
}

/** Recognises with a [LocalRecognitionClient]; a failing search becomes a [RecognitionError]. */
internal class LocalClientBasedRecognitionUseCase(
    private val localRecognitionClient: LocalRecognitionClient,
    private val localRecognitionToRecognitionResultMapper: (RecognitionSignature, LocalRecognition) -> RecognitionResult,
    private val recognitionClientErrorToRecognitionErrorMapper: (Throwable) -> RecognitionError
) : RecognitionUseCase {
    override suspend fun recognize(
        signature: RecognitionSignature,
        tagId: TagId
    ): ShazamKitResult<RecognitionError, RecognitionResult> =
        runCatching { localRecognitionClient.recognize(signature) }.fold(
            onSuccess = { ShazamKitResultSuccess(localRecognitionToRecognitionResultMapper(signature, it)) },
            onFailure = {
                it.throwIfCancellationException()
                ShazamKitResultFailure(recognitionClientErrorToRecognitionErrorMapper(it))
            }
        )
}
