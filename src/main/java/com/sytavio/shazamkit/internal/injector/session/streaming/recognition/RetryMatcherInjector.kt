/*
 * Builds a RetryMatcher for a catalog. It picks the recognition use case that fits the catalog's
 * type and combines it with the streaming signature generator, the result and error mappers and a
 * random tag id generator. The catalog type is checked while the matcher is built, so an
 * unsupported catalog fails at creation rather than at match time.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.recognition

import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.shazam.RandomBasedTagIdGenerator
import com.sytavio.shazamkit.internal.injector.catalog.RecognitionUseCaseInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionResultToMatchResultMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.DeviceConfigurationInjector
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator
import com.sytavio.shazamkit.internal.session.streaming.recognition.RetryMatcher
import com.sytavio.shazamkit.internal.session.streaming.recognition.ShazamServiceBasedRetryMatcher
import w6.Catalog
import w6.CustomCatalog
import w6.RemoteCatalog

internal object RetryMatcherInjector {
    /**
     * A RemoteCatalog gets the remote use case, with its catalogId passed as the developer token
     * provider and its storefront turned into a device configuration. Any catalog that is neither
     * remote nor custom throws UnsupportedCatalogException.
     */
    private fun getUseCaseFor(catalog: Catalog): RecognitionUseCase {
        return when (catalog) {
            is RemoteCatalog -> RecognitionUseCaseInjector.remoteRecognitionUseCase(
                developerTokenProvider = catalog.catalogId,
                deviceConfiguration = DeviceConfigurationInjector.deviceConfiguration(catalog.storefront)
            )
            is CustomCatalog -> {
                // A CustomCatalog is usable only if the same object also implements LocalSearcher,
                // because it is passed directly as the searcher.
                if (catalog is LocalSearcher ) {
                    RecognitionUseCaseInjector.localRecognitionUseCase(catalog)
                } else {
                    throw UnsupportedCatalogException("Custom catalog not a Local Searcher")
                }
            }
            else -> throw UnsupportedCatalogException("Unsupported Catalog")
        }
    }

    fun retryMatcher(streamingSignatureGenerator: StreamingSignatureGenerator, catalog: Catalog): RetryMatcher {
        return ShazamServiceBasedRetryMatcher(
            signatureGenerator = streamingSignatureGenerator,
            recognitionUseCase = getUseCaseFor(catalog),
            mapResponseToMatchResult = RecognitionResultToMatchResultMapperInjector.`recognitionResultToMatchResultMapper$library_release`(),
            mapRecognitionErrorToShazamKitMatchException = RecognitionErrorToShazamKitMatchExceptionMapperInjector.recognitionErrorToShazamKitMatchExceptionMapper(),
            tagIdGenerator = RandomBasedTagIdGenerator,
            catalog = catalog
        )
    }
}
