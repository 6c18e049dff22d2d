/*
 * Converts a byte length of 16-bit audio into milliseconds for the configured sample rate.
 */
package com.sytavio.shazamkit.internal.session

import kotlin.Function1 as StringCallback
import w6.AudioConfig

class AudioDurationCalculator(
    private val audioSampleRateInHz: AudioConfig
) : @JvmSuppressWildcards StringCallback<Int, Long> {

    override fun invoke(lengthInBytes: Int): Long {
        val lengthInSamples = lengthInBytes / SigxBasedSignatureGenerator.ENCODING_PCM_16BIT_BYTE_ALLOCATION
        // Integer division truncates: 4000 bytes at 44100 Hz give 2000 samples, and 2000000 /
        // 44100 = 45 ms.
        return (lengthInSamples * 1000 / audioSampleRateInHz.sampleRateInHz).toLong()
    }
}
