package com.sytavio.shazamkit.internal.injector.catalog.custom.sigx;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapperProvider;

public final class SigXSearcherWrapperProviderInjector {
    public static final SigXSearcherWrapperProviderInjector INSTANCE = new SigXSearcherWrapperProviderInjector();

    private SigXSearcherWrapperProviderInjector() {
    }

    public final StringCallback sigXSearcherWrapperProvider() {
        return new SigXSearcherWrapperProvider();
    }
}
