package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.ArtworkToURLMapper;

public final class ArtworkToURLMapperInjector {
    public static final ArtworkToURLMapperInjector INSTANCE = new ArtworkToURLMapperInjector();

    private ArtworkToURLMapperInjector() {
    }

    public final StringCallback artworkToURLMapper() {
        return ArtworkToURLMapper.INSTANCE;
    }
}
