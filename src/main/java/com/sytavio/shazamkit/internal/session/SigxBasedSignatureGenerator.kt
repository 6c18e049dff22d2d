/*
 * Turns appended 16-bit audio into recognition signatures through a progressive SigX engine.
 * create builds the engine and loads its native libraries on Dispatchers.Default, and it returns
 * any failure as an ERROR_LOADING_SHAZAM_CORE result. append feeds samples to sigX, adds each
 * chunk's duration to a state flow and remembers the first chunk's timestamp. generateSignature
 * stamps each signature with an offset from that timestamp, the duration-based variant suspends
 * until enough audio is in, and reset and shutdown zero the counters.
 */
package com.sytavio.shazamkit.internal.session

import kotlin.Function1 as StringCallback
import kotlinx.coroutines.Dispatchers
import com.sytavio.shazamkit.internal.OffsetTimestamp
import com.sytavio.shazamkit.internal.TimeProvider
import com.sytavio.shazamkit.internal.TimeProviderBasedOffsetTimestamp
import com.sytavio.shazamkit.internal.injector.TimeProviderInjector
import com.sytavio.shazamkit.internal.injector.session.AudioDurationCalculatorInjector
import com.sytavio.shazamkit.internal.log.ShazamKitLogger
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator
import com.sytavio.sig.SampleRate
import com.sytavio.sig.SigOptions
import com.sytavio.sig.SigType
import com.sytavio.sigx.SigX
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import w6.AudioConfig
import w6.ErrorType
import api.RecognitionSignature
import api.ShazamKitError
import api.ShazamKitResult
import api.ShazamKitResultFailure
import api.ShazamKitResultSuccess

/**
 * Generates audio signatures by flowing audio data into [sigX].
 */
internal class SigxBasedSignatureGenerator(
    private val sigX: SigX,
    private val calculateAudioDurationFromByteLength: StringCallback<Int, Long>,
    private val timeProvider: TimeProvider
) : StreamingSignatureGenerator {

    companion object {
        /**
         * Bytes per 16-bit sample; append and AudioDurationCalculator both divide byte lengths by
         * it to get sample counts.
         */
        const val ENCODING_PCM_16BIT_BYTE_ALLOCATION = 2

        internal suspend fun create(
            audioSampleRateInHz: AudioConfig
        ): ShazamKitResult<ShazamKitError, SigxBasedSignatureGenerator> {
            return withContext(Dispatchers.Default) {
                // Any exception from building SigX or loading its native libraries is caught here
                // and returned as a failure rather than thrown.
                runCatching {
                    prepareSigX(audioSampleRateInHz)
                }.fold(
                    onSuccess = { sigX ->
                        val audioDurationCalculator = AudioDurationCalculatorInjector
                            .audioDurationCalculator(audioSampleRateInHz)
                        val timeProvider = TimeProviderInjector.timeProvider()
                        ShazamKitResultSuccess(
                            SigxBasedSignatureGenerator(sigX, audioDurationCalculator, timeProvider)
                        )
                    },
                    onFailure = { e ->
                        ShazamKitResultFailure(
                            ShazamKitError(ErrorType.ERROR_LOADING_SHAZAM_CORE, e)
                        )
                    }
                )
            }
        }

        @Throws(Exception::class)
        private fun prepareSigX(audioSampleRateInHz: AudioConfig): SigX {
            val sigX = SigX(
                SigType.PROGRESSIVE,
                SampleRate.fromInt(audioSampleRateInHz.sampleRateInHz),
                SigOptions.NORMAL
            )
            // Load SigX's requirements if they're not already loaded
            if (!SigX.isLoaded()) {
                SigX.libToLoad.forEach { name -> System.loadLibrary(name) }
            }
            return sigX
        }
    }

    private var isShutdown = false

    /**
     * Zero means no chunk yet; the first append after creation, reset or shutdown records its
     * timestamp as the base for offsetTimestamp.
     */
    private var firstFlowedChunkTimestamp: Long = 0

    private fun offsetTimestamp(): OffsetTimestamp = TimeProviderBasedOffsetTimestamp(
        timeProvider = timeProvider,
        timestampInMs = firstFlowedChunkTimestamp
    )

    /**
     * Running total of appended audio in milliseconds, kept in a StateFlow so
     * generateSignatureWithAtLeastDurationMs can suspend until it grows.
     */
    private val audioDurationFlow = MutableStateFlow(0L)

    @Synchronized
    override fun append(audioData: ByteArray, length: Int, timestampMs: Long) {
        if (firstFlowedChunkTimestamp == 0L) {
            firstFlowedChunkTimestamp = timestampMs
        }

        sigX.flow(audioData, length / ENCODING_PCM_16BIT_BYTE_ALLOCATION)

        // The duration comes from the byte length through the calculator; for example, 8820 bytes
        // at 44100 Hz add 100 ms.
        val durationMillis = calculateAudioDurationFromByteLength(length)
        audioDurationFlow.value = audioDurationFlow.value + durationMillis
    }

    /**
     * Unlike shutdown, which only clears counters, this releases sigX itself.
     */
    fun finalize() {
        sigX.close()
    }

    override val audioDurationMs: Long get() = audioDurationFlow.value

    @Synchronized
    override fun generateSignature(): RecognitionSignature {
        try {
            val signatureUri = sigX.getSignature()
            val sampleSeconds = sigX.getSampleSeconds()
            // The returned duration is what sigX reports, not the audioDurationFlow total.
            val durationMs = (sampleSeconds * 1000).toLong()
            return RecognitionSignature(signatureUri, durationMs, offsetTimestamp())
        } catch (exception: Exception) {
            ShazamKitLogger.lazyLog { "Signature generation error $exception" }
            return RecognitionSignature(byteArrayOf(), 0, offsetTimestamp())
        }
    }

    /**
     * This method is not synchronized, so the wait happens outside the lock and only
     * generateSignature takes it. The check is strictly greater: with a 3000 ms threshold and 1000
     * ms chunks, it resumes on the fourth chunk.
     */
    override suspend fun generateSignatureWithAtLeastDurationMs(threshold: Long): RecognitionSignature {
        // Wait until the audio duration exceeds the threshold.
        audioDurationFlow.first { it > threshold }
        return generateSignature()
    }

    @Synchronized
    internal fun reset() {
        try {
            sigX.reset()
            // isShutdown is cleared only if sigX.reset succeeds, but the counters below are
            // cleared either way.
            isShutdown = false
        } catch (exception: Exception) {
            ShazamKitLogger.lazyLog { "Unable to reset ShazamKit Core component." }
        }
        firstFlowedChunkTimestamp = 0
        audioDurationFlow.value = 0L
    }

    @Synchronized
    internal fun shutdown() {
        isShutdown = true
        firstFlowedChunkTimestamp = 0
        audioDurationFlow.value = 0L
    }
}
