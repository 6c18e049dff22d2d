/*
 * Supplies TimelineFactory objects for the time-range streaming code; the factory is built with no
 * arguments and takes no injected dependencies.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.timerange;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.session.streaming.timerange.TimelineFactory;

public final class TimeRangesBasedTimelineFactoryInjector {
    public static final TimeRangesBasedTimelineFactoryInjector INSTANCE = new TimeRangesBasedTimelineFactoryInjector();

    private TimeRangesBasedTimelineFactoryInjector() {
    }

    /**
     * A new factory per call; nothing is cached.
     */
    public static final TimelineFactory timeRangesBasedTimelineFactory() {
        return new TimelineFactory();
    }
}
