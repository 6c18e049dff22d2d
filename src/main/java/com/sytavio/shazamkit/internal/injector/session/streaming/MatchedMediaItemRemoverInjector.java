/*
 * Creates MatchedMediaItemRemover objects, typed as one-argument functions, for the frequency-skew
 * and time-range filter injectors.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming;

import kotlin.jvm.functions.Function1;

import com.sytavio.shazamkit.internal.session.streaming.MatchedMediaItemRemover;

public final class MatchedMediaItemRemoverInjector {
    public static final MatchedMediaItemRemoverInjector INSTANCE = new MatchedMediaItemRemoverInjector();

    private MatchedMediaItemRemoverInjector() {
    }

    /**
     * A new remover per call, so the two filters never share one.
     */
    public final Function1 matchedMediaItemRemover() {
        return new MatchedMediaItemRemover();
    }
}
