// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog RecognitionUseCase, TagIdGenerator), renamed.
package com.sytavio.shazamkit.internal.catalog

import api.RecognitionSignature
import api.ShazamKitResult
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult

/** Recognises one signature against a catalog. */
internal interface RecognitionUseCase {
    suspend fun recognize(signature: RecognitionSignature, tagId: TagId): ShazamKitResult<RecognitionError, RecognitionResult>
}

/** Makes the id that ties together the requests of one recognition. */
internal interface TagIdGenerator {
    fun generate(): TagId
}
