/*
 * Holds custom catalog data in memory and matches query signatures against it. addFromCatalog
 * inflates each stream on the IO dispatcher into the shared CustomCatalogContents.
 * prepareForRecognition builds one searcher over all stored signatures and sets the prepared flag,
 * after which further additions are skipped. search runs on the default dispatcher and turns a
 * searcher hit into a Match, looking up the hit's media items by id in the same contents.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import api.MediaItem
import w6.CustomCatalog as RecognitionCatalog
import api.RecognitionSignature
import api.ShazamKitError
import w6.ErrorType as ShazamKitErrorCode
import api.ShazamKitResult
import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognition
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapper
import com.sytavio.shazamkit.internal.extensions.mapError
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class InMemoryCustomCatalog(
    override val minimumQuerySignatureDurationInMs: Long,
    override val maximumQuerySignatureDurationInMs: Long,
    private val customCatalogInflater: CustomCatalogInflater,
    private val customCatalogContents: CustomCatalogContents,
    private val dispatcherIO: CoroutineDispatcher,
    private val dispatcherDefault: CoroutineDispatcher,
    private val provideSigXSearcherWrapper: (Array<RawSignature>) -> SigXSearcherWrapper
) : RecognitionCatalog, LocalSearcher {

    /**
     * Stays null until prepareForRecognition runs, and search returns NoMatch while it is null.
     */
    private var searcher: SigXSearcherWrapper? = null
    private val prepared = AtomicBoolean(false)

    suspend fun addFromCatalog(stream: InputStream): ShazamKitResult<ShazamKitError, Unit> {
        // Once prepared, new data could not reach the searcher already built, so it is dropped and
        // success is still returned.
        if (prepared.get()) {
            ShazamKitLogger.lazyLog {
                "Custom Catalog already in use in a session, adding new data is ignored. Consider creating a new Catalog and Session."
            }
            return ShazamKitResultSuccess(Unit)
        }

        return withContext(dispatcherIO) {
            // A cancellation is rethrown so it still cancels the caller, and any other failure
            // while inflating or populating is reported as DEVICE_IO_ERROR.
            runCatching {
                customCatalogContents.populate(customCatalogInflater.inflate(stream))
            }.onFailure { it.throwIfCancellationException() }
        }.mapError {
            ShazamKitError(ShazamKitErrorCode.DEVICE_IO_ERROR, it)
        }
    }

    fun finalize() {
        searcher?.close()
    }

    override suspend fun prepareForRecognition() {
        return withContext(dispatcherIO) {
            val signatures: Array<RawSignature> = customCatalogContents.getSignatures()
            // The searcher gets the signatures as they are now, and prepared is set only after the
            // searcher exists.
            searcher = provideSigXSearcherWrapper.invoke(signatures)
            prepared.set(true)
        }
    }

    override suspend fun search(querySignature: RecognitionSignature): LocalRecognition {
        return withContext(dispatcherDefault) {
            // Both a missing searcher and a null search result fall through to NoMatch.
            searcher?.run {
                val result = search(RawSignature(querySignature.bytes))

                result?.let {
                    // The hit's offset is in seconds and is scaled to milliseconds, so 3 seconds
                    // becomes 3000.
                    return@withContext LocalRecognition.Match(
                        sourceId = customCatalogContents.getMediaItemForSignature(it.id),
                        timeSkew = it.tskew,
                        freqSkew = it.fskew,
                        offsetMs = it.offset_seconds * MILLIS_IN_SEC,
                    )
                }
            } ?: LocalRecognition.NoMatch
        }
    }

    private companion object {
        const val MILLIS_IN_SEC = 1000
    }
}
