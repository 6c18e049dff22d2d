// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.shazam.client.storefront: device locale to Apple Music storefront), renamed.
package com.sytavio.shazamkit.internal.catalog.shazam.client.storefront

import java.util.Locale

/** The device settings a request depends on. */
internal interface DeviceConfiguration {
    val locale: Locale
}

/** The given [locale], else the device's [defaultLocale]. */
internal class LocaleBasedDeviceConfiguration(
    private val defaultLocale: () -> Locale,
    locale: Locale?
) : DeviceConfiguration {
    private val chosenLocale = locale
    override val locale: Locale get() = chosenLocale ?: defaultLocale()
}

/** Finds the country of a locale, as an ISO 3166 code. */
internal interface CountryResolver {
    fun resolve(locale: Locale): String?
}

/** The locale's own country. */
internal class FromCountryResolver : CountryResolver {
    override fun resolve(locale: Locale): String? = locale.country.takeIf { it.isNotBlank() }
}

/** The country named like the locale's language ("de" → DE), when there is one. */
internal class FromLanguageResolver : CountryResolver {
    override fun resolve(locale: Locale): String? =
        locale.language.uppercase(Locale.ROOT).takeIf { it.isNotBlank() && it in Locale.getISOCountries() }
}

/** The first country one of [resolvers] finds. */
internal class CombiningCountryResolver(private val resolvers: List<CountryResolver>) : CountryResolver {
    override fun resolve(locale: Locale): String? = resolvers.firstNotNullOfOrNull { it.resolve(locale) }
}

/** The storefront (lower-case country code) results are given for. */
internal interface StoreFrontProvider {
    fun storefront(): String
}

/** The storefront of the device's country, "us" when none is found. */
internal class DeviceBasedStoreFrontProvider(
    private val deviceConfiguration: DeviceConfiguration,
    private val countryResolver: CountryResolver
) : StoreFrontProvider {
    override fun storefront(): String =
        countryResolver.resolve(deviceConfiguration.locale)?.lowercase(Locale.ROOT) ?: DEFAULT_STOREFRONT

    private companion object {
        const val DEFAULT_STOREFRONT = "us"
    }
}
