package com.sytavio.shazamkit.internal.injector.session.streaming;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.session.streaming.MatchedMediaItemRemover;

public final class MatchedMediaItemRemoverInjector {
    public static final MatchedMediaItemRemoverInjector INSTANCE = new MatchedMediaItemRemoverInjector();

    private MatchedMediaItemRemoverInjector() {
    }

    public final StringCallback matchedMediaItemRemover() {
        return new MatchedMediaItemRemover();
    }
}
