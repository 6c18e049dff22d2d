package com.sytavio.shazamkit.internal.injector.session.streaming.timerange;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.injector.session.streaming.MatchedMediaItemRemoverInjector;
import com.sytavio.shazamkit.internal.session.streaming.timerange.TimeRangedMatchFilter;

public final class TimeRangedMatchFilterInjector {
    public static final TimeRangedMatchFilterInjector INSTANCE = new TimeRangedMatchFilterInjector();

    private TimeRangedMatchFilterInjector() {
    }

    public final StringCallback timeRangedMatchFilter() {
        return new TimeRangedMatchFilter(MatchedMediaItemRemoverInjector.INSTANCE.matchedMediaItemRemover());
    }
}
