/*
 * Checks that SigxBasedSignatureGenerator gives the same signature whether the PCM arrives in one
 * append or two, that audio from another seed gives different bytes, and that reset empties the
 * generator.
 */
package com.sytavio.shazamkit.internal

import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import w6.AudioConfig

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignatureGeneratorTest {

    @Test
    fun makesTheSameSignatureFromTheSamePcm() = runBlocking {
        val pcm = ShazamTestAudio.pcm(2.0, seed = 1)
        val generator = (SigxBasedSignatureGenerator.create(AudioConfig.SAMPLE_RATE_16000)
            as ShazamKitResultSuccess).result
        // The audio arrives in two parts; the signature covers both.
        generator.append(pcm, 20_000, 500L)
        // The first part is 20,000 bytes, 10,000 samples or 0.625 s. The rest is 44,000 bytes, or
        // 1.375 s. Together they make the 2,000 ms checked below.
        generator.append(pcm.copyOfRange(20_000, pcm.size), pcm.size - 20_000, 1_125L)
        // 2,000 ms of audio is more than the 1,500 ms minimum asked for.
        val signature = generator.generateSignatureWithAtLeastDurationMs(1_500)

        assertEquals(2_000L, signature.durationInMs)
        assertEquals(2_000L, generator.audioDurationMs)
        // ShazamTestAudio.signature appends the same bytes at once with timestamp 1,000. The equal
        // bytes show that neither the split nor the timestamps change the signature.
        assertArrayEquals(ShazamTestAudio.signature(pcm).bytes, signature.bytes)
        assertFalse(ShazamTestAudio.signature(ShazamTestAudio.pcm(2.0, seed = 2)).bytes.contentEquals(signature.bytes))

        // After reset the duration is zero, and a signature can still be generated, reporting 0
        // ms.
        generator.reset()
        assertEquals(0L, generator.audioDurationMs)
        assertEquals(0L, generator.generateSignature().durationInMs)
    }
}
