/*
 * Exposes an AudioDurationCalculator built from the audio configuration as a plain function from
 * an Int to a Long.
 */
package com.sytavio.shazamkit.internal.injector.session

import com.sytavio.shazamkit.internal.session.AudioDurationCalculator

import w6.AudioConfig

internal object AudioDurationCalculatorInjector {

    fun audioDurationCalculator(audioSampleRateInHz: AudioConfig): (Int) -> Long =
        AudioDurationCalculator(
            audioSampleRateInHz
        )
}
