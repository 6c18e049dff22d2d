/*
 * Builds a FrequencySkewedMatchFilter wired to a remover from MatchedMediaItemRemoverInjector.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.frequencyskew;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.injector.session.streaming.MatchedMediaItemRemoverInjector;
import com.sytavio.shazamkit.internal.session.streaming.frequencyskew.FrequencySkewedMatchFilter;

public final class FrequencySkewedMatchFilterInjector {
    public static final FrequencySkewedMatchFilterInjector INSTANCE = new FrequencySkewedMatchFilterInjector();

    private FrequencySkewedMatchFilterInjector() {
    }

    /**
     * Static; each call makes a new filter and, through the remover injector, a new
     * MatchedMediaItemRemover of its own, so filters built separately share no remover.
     */
    public static final FrequencySkewedMatchFilter frequencySkewedMatchFilter() {
        return new FrequencySkewedMatchFilter(MatchedMediaItemRemoverInjector.INSTANCE.matchedMediaItemRemover());
    }
}
