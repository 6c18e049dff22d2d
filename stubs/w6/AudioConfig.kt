// Stand-in for ShazamKit's public sample-rate setting (com.shazam.shazamkit.AudioSampleRateInHz), renamed.
package w6

/** The sample rate of the 16-bit mono PCM audio given to ShazamKit. */
enum class AudioConfig(val sampleRateInHz: Int) {
    SAMPLE_RATE_8000(8000),
    SAMPLE_RATE_11025(11025),
    SAMPLE_RATE_16000(16000),
    SAMPLE_RATE_22050(22050),
    SAMPLE_RATE_32000(32000),
    SAMPLE_RATE_44100(44100),
    SAMPLE_RATE_48000(48000)
}
