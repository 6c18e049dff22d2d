/*
 * Creates the storefront provider used by the remote recognition client. It combines the given
 * device configuration with a country resolver from CountryResolverInjector, and each call returns
 * a new provider instance.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceBasedStoreFrontProvider
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.StoreFrontProvider

internal object StoreFrontProviderInjectorInjector {

    fun storeFrontProvider(
        deviceConfiguration: DeviceConfiguration
    ): StoreFrontProvider = DeviceBasedStoreFrontProvider(
        deviceConfiguration = deviceConfiguration,
        countryResolver = CountryResolverInjector.countryResolver()
    )
}
