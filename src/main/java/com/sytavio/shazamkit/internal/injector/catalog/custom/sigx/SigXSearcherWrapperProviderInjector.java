/*
 * Hands out SigXSearcherWrapperProvider objects through one shared injector, exposing each only as
 * a Kotlin one-argument function.
 */
package com.sytavio.shazamkit.internal.injector.catalog.custom.sigx;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapperProvider;

public final class SigXSearcherWrapperProviderInjector {
    public static final SigXSearcherWrapperProviderInjector INSTANCE = new SigXSearcherWrapperProviderInjector();

    private SigXSearcherWrapperProviderInjector() {
    }

    /**
     * Reached through INSTANCE; each call builds a new provider.
     */
    public final Function1 sigXSearcherWrapperProvider() {
        return new SigXSearcherWrapperProvider();
    }
}
