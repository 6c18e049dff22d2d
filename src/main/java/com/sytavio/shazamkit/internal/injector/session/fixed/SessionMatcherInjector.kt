/*
 * Builds session matchers, one over a local catalog and one over the remote service. Both wrap a
 * RecognitionUseCase from RecognitionUseCaseInjector in a RecognitionUseCaseBasedSessionMatcher.
 * Each also adds the same mapper from matches to matched media items and the same mapper from
 * recognition errors to match exceptions. The two matchers therefore differ only in their use
 * case.
 */
package com.sytavio.shazamkit.internal.injector.session.fixed

import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.injector.catalog.RecognitionUseCaseInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.MatchToMatchedMediaItemsMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapperInjector
import com.sytavio.shazamkit.internal.session.fixed.RecognitionUseCaseBasedSessionMatcher
import com.sytavio.shazamkit.internal.session.fixed.SessionMatcher
import java.net.MalformedURLException
import shazamkit.DeveloperTokenProvider

internal object SessionMatcherInjector {

    /**
     * The catalog is passed straight through to the local use case and then to its client.
     */
    fun localMatcher(
        catalog: LocalSearcher
    ): SessionMatcher = RecognitionUseCaseBasedSessionMatcher(
        recognitionUseCase = RecognitionUseCaseInjector.localRecognitionUseCase(catalog),
        mapMatchToMatchedMediaItem = MatchToMatchedMediaItemsMapperInjector.matchToMatchedMediaItemsMapper(),
        mapRecognitionErrorToShazamKitMatchException = RecognitionErrorToShazamKitMatchExceptionMapperInjector.recognitionErrorToShazamKitMatchExceptionMapper()
    )

    /**
     * Can throw MalformedURLException while the remote client is being built, so callers must
     * handle it before any matcher exists.
     */
    @Throws(MalformedURLException::class)
    fun remoteMatcher(
        developerTokenProvider: DeveloperTokenProvider,
        deviceConfiguration: DeviceConfiguration
    ): SessionMatcher = RecognitionUseCaseBasedSessionMatcher(
        recognitionUseCase = RecognitionUseCaseInjector.remoteRecognitionUseCase(
            developerTokenProvider = developerTokenProvider,
            deviceConfiguration = deviceConfiguration
        ),
        mapMatchToMatchedMediaItem = MatchToMatchedMediaItemsMapperInjector.matchToMatchedMediaItemsMapper(),
        mapRecognitionErrorToShazamKitMatchException = RecognitionErrorToShazamKitMatchExceptionMapperInjector.recognitionErrorToShazamKitMatchExceptionMapper()
    )
}
