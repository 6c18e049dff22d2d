// Stand-in for the Shazam signature library's settings (com.shazam.sig SigType, SampleRate, SigOptions), renamed.
package com.sytavio.sig

enum class SigType { PROGRESSIVE }

enum class SigOptions { NORMAL }

enum class SampleRate(val hz: Int) {
    RATE_8000(8000),
    RATE_11025(11025),
    RATE_16000(16000),
    RATE_22050(22050),
    RATE_32000(32000),
    RATE_44100(44100),
    RATE_48000(48000);

    companion object {
        @JvmStatic
        fun fromInt(hz: Int): SampleRate =
            entries.firstOrNull { it.hz == hz } ?: throw IllegalArgumentException("Unsupported sample rate $hz")
    }
}
