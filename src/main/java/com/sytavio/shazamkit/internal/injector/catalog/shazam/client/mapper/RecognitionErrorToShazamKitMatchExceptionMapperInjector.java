/*
 * Gives callers the RecognitionErrorToShazamKitMatchExceptionMapper held in that class's INSTANCE
 * field, without creating a new one.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapper;

public final class RecognitionErrorToShazamKitMatchExceptionMapperInjector {
    public static final RecognitionErrorToShazamKitMatchExceptionMapperInjector INSTANCE = new RecognitionErrorToShazamKitMatchExceptionMapperInjector();

    private RecognitionErrorToShazamKitMatchExceptionMapperInjector() {
    }

    /**
     * Static accessor; because it returns a stored object, every caller shares one mapper and any
     * state it holds.
     */
    public static final RecognitionErrorToShazamKitMatchExceptionMapper recognitionErrorToShazamKitMatchExceptionMapper() {
        return RecognitionErrorToShazamKitMatchExceptionMapper.INSTANCE;
    }
}
