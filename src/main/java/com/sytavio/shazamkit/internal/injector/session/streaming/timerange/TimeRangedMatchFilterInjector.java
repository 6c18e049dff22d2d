/*
 * Builds a TimeRangedMatchFilter around a remover taken from MatchedMediaItemRemoverInjector, the
 * same way the frequency-skew filter injector does.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.timerange;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.injector.session.streaming.MatchedMediaItemRemoverInjector;
import com.sytavio.shazamkit.internal.session.streaming.timerange.TimeRangedMatchFilter;

public final class TimeRangedMatchFilterInjector {
    public static final TimeRangedMatchFilterInjector INSTANCE = new TimeRangedMatchFilterInjector();

    private TimeRangedMatchFilterInjector() {
    }

    /**
     * Each call returns a fresh filter holding its own fresh remover, so separate calls share no
     * state.
     */
    public static final TimeRangedMatchFilter timeRangedMatchFilter() {
        return new TimeRangedMatchFilter(MatchedMediaItemRemoverInjector.INSTANCE.matchedMediaItemRemover());
    }
}
