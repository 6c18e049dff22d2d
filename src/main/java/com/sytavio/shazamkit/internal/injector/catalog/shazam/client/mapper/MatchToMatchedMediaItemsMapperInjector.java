/*
 * Creates MatchToMatchedMediaItemsMapper objects for wiring;
 * RecognitionResultToMatchResultMapperInjector takes its mapper from here.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.MatchToMatchedMediaItemsMapper;

public final class MatchToMatchedMediaItemsMapperInjector {
    public static final MatchToMatchedMediaItemsMapperInjector INSTANCE = new MatchToMatchedMediaItemsMapperInjector();

    private MatchToMatchedMediaItemsMapperInjector() {
    }

    /**
     * Returns a new mapper on every call; nothing is cached in this injector.
     */
    public static final MatchToMatchedMediaItemsMapper matchToMatchedMediaItemsMapper() {
        return new MatchToMatchedMediaItemsMapper();
    }
}
