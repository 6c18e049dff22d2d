/*
 * Builds a ResponseBodyToRecognitionResultMapper, supplying the ArtworkToURLMapper function from
 * ArtworkToURLMapperInjector as its dependency.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.ResponseBodyToRecognitionResultMapper;

import kotlin.jvm.functions.Function2;

public final class ResponseBodyToRecognitionResultMapperInjector {
    public static final ResponseBodyToRecognitionResultMapperInjector INSTANCE = new ResponseBodyToRecognitionResultMapperInjector();

    private ResponseBodyToRecognitionResultMapperInjector() {
    }

    /**
     * Each call makes a new mapper, yet all of them hold the same shared ArtworkToURLMapper.
     */
    public static final ResponseBodyToRecognitionResultMapper responseBodyToRecognitionResultMapper() {
        return new ResponseBodyToRecognitionResultMapper(ArtworkToURLMapperInjector.INSTANCE.artworkToURLMapper());
    }
}
