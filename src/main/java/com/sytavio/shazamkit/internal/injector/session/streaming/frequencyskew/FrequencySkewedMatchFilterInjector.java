package com.sytavio.shazamkit.internal.injector.session.streaming.frequencyskew;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.injector.session.streaming.MatchedMediaItemRemoverInjector;
import com.sytavio.shazamkit.internal.session.streaming.frequencyskew.FrequencySkewedMatchFilter;

public final class FrequencySkewedMatchFilterInjector {
    public static final FrequencySkewedMatchFilterInjector INSTANCE = new FrequencySkewedMatchFilterInjector();

    private FrequencySkewedMatchFilterInjector() {
    }

    public final StringCallback frequencySkewedMatchFilter() {
        return new FrequencySkewedMatchFilter(MatchedMediaItemRemoverInjector.INSTANCE.matchedMediaItemRemover());
    }
}
