/*
 * Exposes the shared ArtworkToURLMapper object as a Kotlin one-argument function, which
 * ResponseBodyToRecognitionResultMapperInjector passes into its mapper.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.ArtworkToURLMapper;

public final class ArtworkToURLMapperInjector {
    public static final ArtworkToURLMapperInjector INSTANCE = new ArtworkToURLMapperInjector();

    private ArtworkToURLMapperInjector() {
    }

    /**
     * Instance method; no new mapper is built.
     */
    public final Function1 artworkToURLMapper() {
        return ArtworkToURLMapper.INSTANCE;
    }
}
