/*
 * Wraps an optional locale in a device configuration and supplies the JVM default locale through a
 * lambda, so the default is read when called rather than at build time.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.LocaleBasedDeviceConfiguration

import java.util.Locale

internal object DeviceConfigurationInjector {

    fun deviceConfiguration(
        locale: Locale?
    ): DeviceConfiguration =
        LocaleBasedDeviceConfiguration(
            defaultLocale = { Locale.getDefault() },
            locale = locale
        )

}
