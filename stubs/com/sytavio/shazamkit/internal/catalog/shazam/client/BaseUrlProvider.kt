// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.shazam.client BaseUrlProvider, ShazamServiceBaseUrlProvider), renamed.
package com.sytavio.shazamkit.internal.catalog.shazam.client

import java.net.MalformedURLException
import java.net.URL

internal interface BaseUrlProvider {
    @Throws(MalformedURLException::class)
    fun baseUrl(): URL
}

/**
 * The Shazam service's base URL. The system property `shazamkit.service.url` points it elsewhere (the
 * replacement server in stubs/ on localhost).
 */
internal class ShazamServiceBaseUrlProvider : BaseUrlProvider {
    @Throws(MalformedURLException::class)
    override fun baseUrl(): URL = URL(System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL)

    companion object {
        const val BASE_URL_PROPERTY = "shazamkit.service.url"
        private const val DEFAULT_BASE_URL = "https://api.shazam.apple.com/"
    }
}
