package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapper;

public final class RecognitionErrorToShazamKitMatchExceptionMapperInjector {
    public static final RecognitionErrorToShazamKitMatchExceptionMapperInjector INSTANCE = new RecognitionErrorToShazamKitMatchExceptionMapperInjector();

    private RecognitionErrorToShazamKitMatchExceptionMapperInjector() {
    }

    public final StringCallback recognitionErrorToShazamKitMatchExceptionMapper() {
        return RecognitionErrorToShazamKitMatchExceptionMapper.INSTANCE;
    }
}
