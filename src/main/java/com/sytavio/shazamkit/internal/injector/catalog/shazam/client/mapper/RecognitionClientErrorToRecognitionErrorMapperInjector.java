package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionClientErrorToRecognitionErrorMapper;

public final class RecognitionClientErrorToRecognitionErrorMapperInjector {
    public static final RecognitionClientErrorToRecognitionErrorMapperInjector INSTANCE = new RecognitionClientErrorToRecognitionErrorMapperInjector();

    private RecognitionClientErrorToRecognitionErrorMapperInjector() {
    }

    public final StringCallback recognitionClientErrorToRecognitionErrorMapper() {
        return RecognitionClientErrorToRecognitionErrorMapper.INSTANCE;
    }
}
