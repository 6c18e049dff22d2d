/*
 * Assembles a RecognitionResultToMatchResultMapper around the mapper that
 * MatchToMatchedMediaItemsMapperInjector supplies.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.RecognitionResultToMatchResultMapper;

import kotlin.jvm.functions.Function2;

public final class RecognitionResultToMatchResultMapperInjector {
    public static final RecognitionResultToMatchResultMapperInjector INSTANCE = new RecognitionResultToMatchResultMapperInjector();

    private RecognitionResultToMatchResultMapperInjector() {
    }

    /**
     * Each call creates both a new result mapper and, through the other injector, a new
     * MatchToMatchedMediaItemsMapper for it alone.
     */
    public static final RecognitionResultToMatchResultMapper recognitionResultToMatchResultMapper$library_release() {
        return new RecognitionResultToMatchResultMapper(MatchToMatchedMediaItemsMapperInjector.INSTANCE.matchToMatchedMediaItemsMapper());
    }
}
