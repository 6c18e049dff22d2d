/*
 * Wires a catalog, a retry matcher and a signature producer into an intermission-aware streaming
 * session matcher.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.recognition

import kotlinx.coroutines.Dispatchers
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer
import com.sytavio.shazamkit.internal.session.streaming.recognition.IntermissionAwareStreamingSessionMatcher
import com.sytavio.shazamkit.internal.session.streaming.recognition.RetryMatcher
import com.sytavio.shazamkit.internal.session.streaming.recognition.StreamingSessionMatcher
import w6.Catalog

internal object StreamingSessionMatcherInjector {

    fun streamingSessionMatcher(
        catalog: Catalog,
        retryMatcher: RetryMatcher,
        signatureProducer: SignatureProducer
    ): StreamingSessionMatcher {
        // The matcher is always handed Dispatchers.Default, the shared pool for CPU-bound work,
        // and callers of this function cannot choose another dispatcher.
        return IntermissionAwareStreamingSessionMatcher(
            catalog = catalog,
            retryMatcher = retryMatcher,
            signatureProducer = signatureProducer,
            dispatcher = Dispatchers.Default
        )
    }
}
