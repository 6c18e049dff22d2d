/*
 * Builds the recognition use cases that match audio either against a caller-supplied local catalog
 * or against the remote service. Each call wires a new use case from a client, a mapper that turns
 * that client's results into recognition results, and a mapper that turns client errors into
 * recognition errors. Both variants take their error mapper from the same factory, so only the
 * client and the result mapper differ. No state is kept between calls.
 */
package com.sytavio.shazamkit.internal.injector.catalog

import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalClientBasedRecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.shazam.client.RemoteClientBasedRecognitionUseCase
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.injector.catalog.custom.mapper.LocalRecognitionToRecognitionResultMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.RecognitionClientInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionClientErrorToRecognitionErrorMapperInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper.ResponseBodyToRecognitionResultMapperInjector
import java.net.MalformedURLException
import shazamkit.DeveloperTokenProvider

internal object RecognitionUseCaseInjector {

    /**
     * The local use case searches the given catalog. Its client comes from
     * RecognitionClientInjector.localRecognitionClient, which sets Dispatchers.IO as the client's
     * dispatcher.
     */
    fun localRecognitionUseCase(
        catalog: LocalSearcher
    ): RecognitionUseCase = LocalClientBasedRecognitionUseCase(
        localRecognitionClient = RecognitionClientInjector.localRecognitionClient(catalog),
        localRecognitionToRecognitionResultMapper = LocalRecognitionToRecognitionResultMapperInjector.localRecognitionToRecognitionResultMapper(),
        recognitionClientErrorToRecognitionErrorMapper =
            RecognitionClientErrorToRecognitionErrorMapperInjector.recognitionClientErrorToRecognitionErrorMapper()
    )

    /**
     * Building the remote client can throw MalformedURLException. This method passes it on
     * unchanged to callers such as SessionMatcherInjector.remoteMatcher.
     */
    @Throws(MalformedURLException::class)
    fun remoteRecognitionUseCase(
        developerTokenProvider: DeveloperTokenProvider,
        deviceConfiguration: DeviceConfiguration
    ): RecognitionUseCase = RemoteClientBasedRecognitionUseCase(
        recognitionClient = RecognitionClientInjector.remoteRecognitionClient(
            developerTokenProvider,
            deviceConfiguration
        ),
        responseBodyToRecognitionResultMapper = ResponseBodyToRecognitionResultMapperInjector.responseBodyToRecognitionResultMapper(),
        recognitionClientErrorToRecognitionErrorMapper = RecognitionClientErrorToRecognitionErrorMapperInjector.recognitionClientErrorToRecognitionErrorMapper()
    )
}
