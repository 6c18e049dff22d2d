package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.ResponseBodyToRecognitionResultMapper;

import kotlin.jvm.functions.Function2;

public final class ResponseBodyToRecognitionResultMapperInjector {
    public static final ResponseBodyToRecognitionResultMapperInjector INSTANCE = new ResponseBodyToRecognitionResultMapperInjector();

    private ResponseBodyToRecognitionResultMapperInjector() {
    }

    public final Function2 responseBodyToRecognitionResultMapper() {
        return new ResponseBodyToRecognitionResultMapper(ArtworkToURLMapperInjector.INSTANCE.artworkToURLMapper());
    }
}
