/*
 * Assembles the CountryResolver as a CombiningCountryResolver over a FromCountryResolver and a
 * FromLanguageResolver, in that order.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront;

import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.CombiningCountryResolver;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.CountryResolver;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.FromCountryResolver;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.FromLanguageResolver;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class CountryResolverInjector {
    public static final CountryResolverInjector INSTANCE = new CountryResolverInjector();

    private CountryResolverInjector() {
    }

    public static final CountryResolver countryResolver() {
        // ArraysKt.asList wraps the array as a fixed-size list that keeps the given order, so
        // swapping these two entries changes the order the combining resolver receives them in.
        List asList = ArraysKt.asList(new CountryResolver[]{new FromCountryResolver(), new FromLanguageResolver()});
        return new CombiningCountryResolver(asList);
    }
}
