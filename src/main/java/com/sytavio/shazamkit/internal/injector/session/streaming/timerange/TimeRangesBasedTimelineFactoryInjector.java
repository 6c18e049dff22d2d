package com.sytavio.shazamkit.internal.injector.session.streaming.timerange;

import callback.StringCallback;

import com.sytavio.shazamkit.internal.session.streaming.timerange.TimelineFactory;

public final class TimeRangesBasedTimelineFactoryInjector {
    public static final TimeRangesBasedTimelineFactoryInjector INSTANCE = new TimeRangesBasedTimelineFactoryInjector();

    private TimeRangesBasedTimelineFactoryInjector() {
    }

    public final StringCallback timeRangesBasedTimelineFactory() {
        return new TimelineFactory();
    }
}
