/*
 * Creates the low-level recognition clients. The local client queries a LocalSearcher. The remote
 * client is built on Retrofit and needs a base URL, a developer token source and a storefront
 * provider derived from the device configuration. It also gets a mapper that turns no-match errors
 * into client errors.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client

import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalRecognitionClient
import com.sytavio.shazamkit.internal.catalog.custom.client.LocalSearcherBasedLocalRecognitionClient
import com.sytavio.shazamkit.internal.catalog.shazam.client.RemoteRecognitionClient
import com.sytavio.shazamkit.internal.catalog.shazam.client.RetrofitBasedRemoteRecognitionClient
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.StoreFrontProviderInjectorInjector
import com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper.NoMatchExceptionErrorToRecognitionClientErrorMapperInjector
import java.net.MalformedURLException
import kotlinx.coroutines.Dispatchers
import shazamkit.DeveloperTokenProvider

internal object RecognitionClientInjector {

    /**
     * Hands the client Dispatchers.IO, the coroutine pool meant for blocking work, as its
     * dispatcher.
     */
    fun localRecognitionClient(
        catalog: LocalSearcher
    ): LocalRecognitionClient = LocalSearcherBasedLocalRecognitionClient(
        catalog = catalog,
        dispatcher = Dispatchers.IO
    )

    /**
     * MalformedURLException is declared for building the remote client. A new storefront provider
     * is built from deviceConfiguration on every call.
     */
    @Throws(MalformedURLException::class)
    fun remoteRecognitionClient(
        developerTokenProvider: DeveloperTokenProvider,
        deviceConfiguration: DeviceConfiguration
    ): RemoteRecognitionClient = RetrofitBasedRemoteRecognitionClient(
        baseUrlProvider = BaseUrlProviderInjector.baseUrlProvider(),
        developerTokenProvider = developerTokenProvider,
        storeFrontProvider = StoreFrontProviderInjectorInjector.storeFrontProvider(deviceConfiguration),
        noMatchExceptionErrorToRecognitionClientErrorMapper = NoMatchExceptionErrorToRecognitionClientErrorMapperInjector.noMatchExceptionErrorToRecognitionClientErrorMapper()
    )
}
