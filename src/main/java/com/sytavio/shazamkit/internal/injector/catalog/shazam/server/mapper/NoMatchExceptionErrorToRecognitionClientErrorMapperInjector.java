/*
 * Supplies the single NoMatchExceptionErrorToRecognitionClientErrorMapper object kept in that
 * class's INSTANCE field.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.NoMatchExceptionErrorToRecognitionClientErrorMapper;

public final class NoMatchExceptionErrorToRecognitionClientErrorMapperInjector {
    /**
     * The private constructor below keeps this the only injector instance.
     */
    public static final NoMatchExceptionErrorToRecognitionClientErrorMapperInjector INSTANCE = new NoMatchExceptionErrorToRecognitionClientErrorMapperInjector();

    private NoMatchExceptionErrorToRecognitionClientErrorMapperInjector() {
    }

    /**
     * Static and allocation-free: every call returns the same stored mapper, so callers never get
     * separate copies.
     */
    public static final NoMatchExceptionErrorToRecognitionClientErrorMapper noMatchExceptionErrorToRecognitionClientErrorMapper() {
        return NoMatchExceptionErrorToRecognitionClientErrorMapper.INSTANCE;
    }
}
