package com.sytavio.shazamkit.internal.injector.session.streaming.recognition

import Y7.O_2
import com.sytavio.shazamkit.internal.session.streaming.ingestion.SignatureProducer
import com.sytavio.shazamkit.internal.session.streaming.recognition.IntermissionAwareStreamingSessionMatcher
import com.sytavio.shazamkit.internal.session.streaming.recognition.RetryMatcher
import com.sytavio.shazamkit.internal.session.streaming.recognition.StreamingSessionMatcher
import w6.Catalog

object StreamingSessionMatcherInjector {

    fun streamingSessionMatcher(
        catalog: Catalog,
        retryMatcher: RetryMatcher,
        signatureProducer: SignatureProducer
    ): StreamingSessionMatcher {
        return IntermissionAwareStreamingSessionMatcher(
            catalog = catalog,
            retryMatcher = retryMatcher,
            signatureProducer = signatureProducer,
            parallelizationDispatcher = O_2.a
        )
    }
}
