/*
 * Exposes the RecognitionClientErrorToRecognitionErrorMapper stored in that class's INSTANCE field
 * rather than building one, so all callers receive the same mapper.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionClientErrorToRecognitionErrorMapper;

public final class RecognitionClientErrorToRecognitionErrorMapperInjector {
    public static final RecognitionClientErrorToRecognitionErrorMapperInjector INSTANCE = new RecognitionClientErrorToRecognitionErrorMapperInjector();

    private RecognitionClientErrorToRecognitionErrorMapperInjector() {
    }

    /**
     * Repeated calls yield the identical object; no construction happens here, so any state inside
     * the mapper is seen by every caller.
     */
    public static final RecognitionClientErrorToRecognitionErrorMapper recognitionClientErrorToRecognitionErrorMapper() {
        return RecognitionClientErrorToRecognitionErrorMapper.INSTANCE;
    }
}
