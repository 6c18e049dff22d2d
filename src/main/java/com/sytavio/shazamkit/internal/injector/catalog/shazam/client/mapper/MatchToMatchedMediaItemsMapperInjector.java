package com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.catalog.shazam.client.mapper.MatchToMatchedMediaItemsMapper;

public final class MatchToMatchedMediaItemsMapperInjector {
    public static final MatchToMatchedMediaItemsMapperInjector INSTANCE = new MatchToMatchedMediaItemsMapperInjector();

    private MatchToMatchedMediaItemsMapperInjector() {
    }

    public final StringCallback matchToMatchedMediaItemsMapper() {
        return new MatchToMatchedMediaItemsMapper();
    }
}
