package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.NoMatchExceptionErrorToRecognitionClientErrorMapper;

public final class NoMatchExceptionErrorToRecognitionClientErrorMapperInjector {
    public static final NoMatchExceptionErrorToRecognitionClientErrorMapperInjector INSTANCE = new NoMatchExceptionErrorToRecognitionClientErrorMapperInjector();

    private NoMatchExceptionErrorToRecognitionClientErrorMapperInjector() {
    }

    public final StringCallback noMatchExceptionErrorToRecognitionClientErrorMapper() {
        return NoMatchExceptionErrorToRecognitionClientErrorMapper.INSTANCE;
    }
}
