/*
 * Accepts PCM audio pushed by the caller and turns it into a stream of match outcomes. The
 * companion `create` builds the session in a fixed order: it makes the signature generator and a
 * preallocated ring buffer of audio chunks, starts the buffer, then builds a signature producer
 * over a reader of that buffer and prepares a local catalog. Each `matchStream` call fills and
 * publishes one buffer slot, then asks the producer to run. `recognitionResults` loops over
 * outcomes from the matcher, filters found matches before sending them, and runs a side job that
 * relays delayed results from a timeline. Empty input is reported through a separate shared flow
 * that is merged into the same result stream.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher
import com.sytavio.shazamkit.internal.extensions.flattenMergeWith
import com.sytavio.shazamkit.internal.extensions.throwIfCancellationException
import com.sytavio.shazamkit.internal.injector.session.streaming.frequencyskew.FrequencySkewedMatchFilterInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.ingestion.ArrayCopyUtilInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.ingestion.SignatureProducerInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.recognition.RetryMatcherInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.recognition.StreamingSessionMatcherInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.timerange.TimeRangedMatchFilterInjector
import com.sytavio.shazamkit.internal.injector.session.streaming.timerange.TimeRangesBasedTimelineFactoryInjector
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import com.sytavio.shazamkit.internal.session.streaming.recognition.StreamingSessionMatcher
import com.sytavio.shazamkit.internal.session.streaming.timerange.Timeline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import w6.AudioConfig
import w6.Catalog
import shazamkit.CreateCallback
import w6.ErrorType as ErrorCode
import w6.ErrorType
import api.MatchErrorResult
import api.MatchFound
import api.MatchOutcome
import api.ShazamKitError as ShazamKitException
import api.ShazamKitMatchException
import api.ShazamKitResult
import api.ShazamKitResultFailure
import api.ShazamKitResultSuccess

/**
 * The three function parameters are used only in `recognitionResults`: `timelineFactory` turns a
 * found match into delayed results, and the two filters run in turn on each found match before it
 * is sent.
 */
internal class MatcherBasedStreamingSession(
    val catalog: Catalog,
    private val ringBuffer: RingBuffer<AudioChunk>,
    private val arrayCopyUtil: ArrayCopyUtil,
    private val signatureProducer: SignatureProducer,
    private val streamingSessionMatcher: StreamingSessionMatcher,
    private val timelineFactory: (MatchFound) -> Timeline,
    private val filterTimeRangedMatch: (MatchFound) -> MatchFound,
    private val filterFrequencySkewedMatch: (MatchFound) -> MatchFound
) : CreateCallback {

    /**
     * With no replay, an error emitted while nothing collects `recognitionResults` is not kept for
     * later collectors. The single extra buffer slot lets the non-suspending `tryEmit` in
     * `matchStream` hand an error to a slow collector.
     */
    private val inputErrorsFlow = MutableSharedFlow<MatchOutcome>(
        replay = 0,
        extraBufferCapacity = 1
    )

    companion object {
        /**
         * The number of bytes needed to represent a PCM audio data sample as an array of bytes (16bit encoding)
         */
        private const val BYTES_PER_SAMPLE = 2

        /**
         * Number of seconds of audio the ring buffer can hold.
         */
        private const val RING_BUFFER_LENGTH_IN_SECONDS = 3

        // Returns the generator's failure unchanged if it cannot be created. Turns any
        // non-cancellation throwable from building the ring buffer into a failure result;
        // everything after that point is built without a try.
        internal suspend fun create(
            catalog: Catalog,
            audioConfig: AudioConfig,
            audioRecordReadBufferSize: Int
        ): ShazamKitResult<ShazamKitException, MatcherBasedStreamingSession> {
            val signatureResult =
                SigxBasedSignatureGenerator.create(audioConfig)
            val generator: SigxBasedSignatureGenerator = when (signatureResult) {
                is ShazamKitResultFailure -> return signatureResult
                is ShazamKitResultSuccess -> signatureResult.result
            }

            // For example, 44100 Hz gives 44100 * 2 * 3 = 264600 bytes.
            val totalRingBufferSize = calculateTotalRingBufferSize(audioConfig.sampleRateInHz, RING_BUFFER_LENGTH_IN_SECONDS)
            val ringBuffer: RingBuffer<AudioChunk> = try {
                withContext(Dispatchers.IO) {
                    // Slot count uses integer division. With a 4096-byte read size, 264600 / 4096
                    // gives 64 slots, and the remainder is dropped. A read size of zero throws
                    // ArithmeticException here, and the catch reports it as a loading error.
                    RingBuffer(
                        factory = { AudioChunk(meaningfulLengthInBytes = audioRecordReadBufferSize) },
                        numberOfElementsInBuffer = totalRingBufferSize / audioRecordReadBufferSize
                    )
                }
            } catch (t: Throwable) {
                // Don't obfuscate or convert a coroutine cancellation exception, let it propagate up the call stack
                t.throwIfCancellationException()
                // The error type comes from `mapToErrorType`: OutOfMemoryError maps to
                // OUT_OF_MEMORY, and any other throwable maps to ERROR_LOADING_SHAZAM_CORE.
                return ShazamKitResultFailure(
                    ShazamKitException(
                        errorType = t.mapToErrorType(),
                        cause = t
                    )
                )
            }

            // The buffer is started before the reader and producer are created over it and before
            // the session is returned.
            ringBuffer.start()

            val signatureProducer = SignatureProducerInjector
                .signatureProducer(
                    signatureGenerator = generator,
                    ringBufferReader = RingBufferReader(ringBuffer),
                    catalog = catalog
                )

            // Only catalogs that are a LocalSearcher get this preparation, and it happens once,
            // before the session exists.
            if (catalog is LocalSearcher) {
                catalog.prepareForRecognition()
            }

            return ShazamKitResultSuccess(
                MatcherBasedStreamingSession(
                    catalog = catalog,
                    ringBuffer = ringBuffer,
                    arrayCopyUtil = ArrayCopyUtilInjector.arrayCopyUtil(),
                    signatureProducer = signatureProducer,
                    streamingSessionMatcher = StreamingSessionMatcherInjector
                        .streamingSessionMatcher(
                            catalog = catalog,
                            retryMatcher = RetryMatcherInjector
                                .retryMatcher(generator, catalog),
                            signatureProducer
                        ),
                    timelineFactory = TimeRangesBasedTimelineFactoryInjector
                        .timeRangesBasedTimelineFactory(),
                    filterTimeRangedMatch = TimeRangedMatchFilterInjector
                        .timeRangedMatchFilter(),
                    filterFrequencySkewedMatch = FrequencySkewedMatchFilterInjector
                        .frequencySkewedMatchFilter()
                )
            )
        }

        private fun Throwable.mapToErrorType() = when (this) {
            is OutOfMemoryError -> ErrorType.OUT_OF_MEMORY
            else -> ErrorType.ERROR_LOADING_SHAZAM_CORE
        }

        /**
         * @return the size in bytes of a ring buffer holding [ringBufferLenghtInSeconds] seconds
         * of 16bit PCM audio sampled at [samplingRate].
         */
        private fun calculateTotalRingBufferSize(samplingRate: Int, ringBufferLenghtInSeconds: Int): Int =
            samplingRate * BYTES_PER_SAMPLE * ringBufferLenghtInSeconds
    }

    /**
     * Stops signature production when the session is garbage collected
     */
    @Suppress("unused", "ProtectedInFinal")
    protected fun finalize() {
        signatureProducer.stopProducingSignature()
    }

    /**
     * Copies [audioData] into the next [AudioChunk] of the [RingBuffer], publishes it and starts
     * the [SignatureProducer]. Empty audio data is reported as an input error instead.
     */
    override fun matchStream(audioData: ByteArray, length: Int, timestampInMs: Long) {
        // The check looks at the array's size, not at `length`, so a non-empty array passed with
        // length 0 still claims and publishes a slot.
        if (audioData.isEmpty()) inputErrorsFlow.tryEmit(
            MatchErrorResult(ShazamKitMatchException(ErrorCode.PROVIDED_EMPTY_AUDIO_DATA, null), null)
        )
        else {
            // Get next available sequence
            val nextSequence = ringBuffer.next()
            // `publish` sits in `finally` so that every sequence claimed by `next()` is published,
            // even when the copy throws or is interrupted.
            try {
                with(ringBuffer.get(nextSequence)) {
                    arrayCopyUtil.arrayCopy(audioData, 0, data, 0, length)
                    // The chunk is reused from the buffer, so both fields are overwritten on each
                    // call to describe only this call's audio.
                    meaningfulLengthInBytes = length
                    this.timestampInMs = timestampInMs
                }
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that was cleared when InterruptedException was
                // thrown, so callers further up can still see it.
                Thread.currentThread().interrupt()
            } finally {
                // Publish the event to [RingBuffer] so we can consume it from [SignatureProducer]
                ringBuffer.publish()
            }

            // Start the signature producer for the newly published audio
            signatureProducer.startProducingSignature(preemptiveResume = false)
        }
    }

    /**
     * Returns the [MatchOutcome]s collected from [streamingSessionMatcher], with the delayed results
     * of each match and the input errors merged in.
     */
    override fun recognitionResults(): Flow<MatchOutcome> {
        // Holds the coroutine relaying delayed results for the latest outcome. It lives across
        // loop iterations so the next outcome can cancel it.
        var job: Job? = null

        val progressiveResultsFlow = channelFlow {
            yield()
            var matchOutcome = streamingSessionMatcher.collectMatch()

            while (true) {
                // Cancels the previous outcome's delayed-results relay, so results from an older
                // match stop once a newer outcome arrives.
                job?.cancel()
                // Captured before the filters reassign `matchOutcome`, so the timeline is built
                // from the unfiltered match.
                val currentMatchOutcome = matchOutcome
                job = launch {
                    if (currentMatchOutcome is MatchFound) {
                        timelineFactory(currentMatchOutcome).delayedResults().collect { delayedResult ->
                            ShazamKitLogger.lazyLog { "Delayed MatchResult" }
                            send(delayedResult)
                        }
                    }
                }

                if (matchOutcome is MatchFound) {
                    // Filters run in a fixed order: time range first, then frequency skew on the
                    // time-range result.
                    matchOutcome = filterTimeRangedMatch(matchOutcome) as MatchFound
                    matchOutcome = filterFrequencySkewedMatch(matchOutcome)
                }

                // A null outcome is not sent, but the loop still resets the signature and waits
                // for the next outcome.
                matchOutcome?.let { send(it) }

                // Runs after every outcome, whether it was sent or not, before the next
                // `collectMatch` call.
                signatureProducer.resetSignature()
                yield()
                matchOutcome = streamingSessionMatcher.collectMatch()
            }
        }
        // If we got an input error update production with the error
        // otherwise it will produce with the results from the stream
        return inputErrorsFlow.flattenMergeWith(
            progressiveResultsFlow
        )
    }
}
