/*
 * Provides the MatcherProvider for the fixed session package, using CatalogBasedMatcherProvider as
 * the implementation.
 */
package com.sytavio.shazamkit.internal.injector.session.fixed;

import com.sytavio.shazamkit.internal.catalog.CatalogBasedMatcherProvider;
import com.sytavio.shazamkit.internal.session.fixed.MatcherProvider;

public final class MatcherProviderInjector {
    public static final MatcherProviderInjector INSTANCE = new MatcherProviderInjector();

    private MatcherProviderInjector() {
    }

    /**
     * Instance method reached through INSTANCE; each call builds a new provider.
     */
    public final MatcherProvider matcherProvider() {
        return new CatalogBasedMatcherProvider();
    }
}
