/*
 * Supplies a BaseUrlProvider for the shazam client package, backed by
 * ShazamServiceBaseUrlProvider.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client;

import com.sytavio.shazamkit.internal.catalog.shazam.client.BaseUrlProvider;
import com.sytavio.shazamkit.internal.catalog.shazam.client.ShazamServiceBaseUrlProvider;

public final class BaseUrlProviderInjector {
    public static final BaseUrlProviderInjector INSTANCE = new BaseUrlProviderInjector();

    private BaseUrlProviderInjector() {
    }

    /**
     * Static, and each call returns a new object, so no state is shared between callers.
     */
    public static final BaseUrlProvider baseUrlProvider() {
        return new ShazamServiceBaseUrlProvider();
    }
}
