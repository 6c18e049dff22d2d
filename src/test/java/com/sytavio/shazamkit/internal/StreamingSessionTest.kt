/*
 * Tests a streaming recognition session that takes PCM chunk by chunk and emits match outcomes on
 * a flow. `session` builds a session on a given catalog at 16 kHz with the test chunk size.
 * `stream` starts a concurrent collector on the session's results, then feeds the audio in order
 * with a short pause after each chunk. One test uses a custom catalog whose media items cover
 * separate time ranges. Another runs against a local recognition server with a minimum match
 * duration. A third checks the error reported for empty audio.
 */
package com.sytavio.shazamkit.internal

import api.MatchErrorResult
import api.MatchFound
import api.MatchOutcome
import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.ShazamTestAudio.from
import com.sytavio.shazamkit.internal.catalog.shazam.client.ShazamServiceBaseUrlProvider
import com.sytavio.shazamkit.internal.session.streaming.ingestion.MatcherBasedStreamingSession
import java.io.ByteArrayInputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shazamservice.RecognitionServer
import w6.AudioConfig
import w6.Catalog
import w6.ErrorType
import w6.RemoteCatalog

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StreamingSessionTest {

    /**
     * `create` suspends, hence runBlocking. The cast to ShazamKitResultSuccess throws if creation
     * returned anything else, which fails the calling test at once.
     */
    private fun session(catalog: Catalog) = runBlocking {
        (MatcherBasedStreamingSession.create(catalog, AudioConfig.SAMPLE_RATE_16000, ShazamTestAudio.CHUNK)
            as ShazamKitResultSuccess).result
    }

    /** Streams [audio] in tenth-of-a-second chunks as a recorder would, collecting [count] outcomes meanwhile. */
    private fun stream(session: MatcherBasedStreamingSession, audio: ByteArray, count: Int, beforeChunk: suspend (Int) -> Unit = {}): List<MatchOutcome> =
        runBlocking {
            // The collector starts on another dispatcher before any chunk is sent, so it runs
            // while this loop feeds audio. `take(count)` ends the collection after exactly `count`
            // outcomes.
            val outcomes = async(Dispatchers.Default) { session.recognitionResults().take(count).toList() }
            // `copyOfRange` below throws if `start + CHUNK` passes the end, so callers trim the
            // audio to a whole number of chunks with `copyOf(n * CHUNK)`.
            for (start in audio.indices step ShazamTestAudio.CHUNK) {
                beforeChunk(start / ShazamTestAudio.CHUNK)
                // The third argument is `start / 32`, which is milliseconds if the PCM holds 32
                // bytes per millisecond (2-byte samples at 16 kHz). With 0.1 s chunks the third
                // chunk, at 2 × CHUNK bytes, is stamped 200.
                session.matchStream(audio.copyOfRange(start, start + ShazamTestAudio.CHUNK), ShazamTestAudio.CHUNK, start / 32L)
                delay(5)
            }
            // If fewer than `count` outcomes arrive within 15 s, withTimeout throws and the test
            // fails instead of hanging.
            withTimeout(15_000) { outcomes.await() }
        }

    @Test
    fun matchesAudioAsItArrivesKeepingItemsWithinTheirTimeRanges() {
        // Eight seconds of generated audio with seed 30. Its signature is the catalog's only
        // reference, and both media items point at that one reference.
        val reference = ShazamTestAudio.pcm(8.0, seed = 30)
        val file = ShazamTestAudio.catalogFile(
            entries = listOf("scene" to reference),
            media = listOf(
                "scene" to """{"sh_title":"Intro","sh_timeRanges":[[0.0,2.8]]}""",
                "scene" to """{"sh_title":"Theme","sh_timeRanges":[[2.8,8.0]]}"""
            )
        )
        val catalog = ShazamTestAudio.customCatalog(1_000, 3_000)
        runBlocking { catalog.addFromCatalog(ByteArrayInputStream(file)) }

        // 1.5 s of audio from 1 s on: a match ends before 2.8 s, so only "Intro" is valid; at 2.8 s "Theme" follows.
        val (now, later) = stream(session(catalog), reference.from(1.0).copyOf(15 * ShazamTestAudio.CHUNK), 2)
        assertEquals(listOf("Intro"), (now as MatchFound).matches.map { it.title })
        // The streamed audio starts 1 s into the reference, so the one match sits at offset 1,000,
        // within 1.
        assertEquals(1_000f, now.matches.single().offset!!, 1f)
        assertEquals(listOf("Theme"), (later as MatchFound).matches.map { it.title })
    }

    @Test
    fun retriesWithMoreAudioWhenTheServiceAsksForIt() {
        val song = ShazamTestAudio.pcm(10.0, seed = 31)
        // The server rejects signatures shorter than 4,000 ms. `use` closes it even if an
        // assertion fails.
        RecognitionServer("token-2", minimumMatchDurationMs = 4_000).use { server ->
            server.add(RecognitionServer.Song("7", ShazamTestAudio.signature(song).bytes, "Streamed", "Artist"))
            // The client reads its base URL from this system property. It is cleared in `finally`
            // so later tests in the same JVM do not reach the stopped server.
            System.setProperty(ShazamServiceBaseUrlProvider.BASE_URL_PROPERTY, server.start())
            try {
                val session = session(RemoteCatalog({ "token-2" }, Locale.US))
                // The rest of the audio arrives only once the service has seen the first 3 s.
                val outcome = stream(session, song.from(2.0).copyOf(50 * ShazamTestAudio.CHUNK), 1) { chunk ->
                    if (chunk == 35) withTimeout(10_000) { while (server.requests < 1) delay(10) }
                }.single()
                // Only one outcome is collected, so any earlier failed attempt must not have been
                // emitted as an outcome.
                assertEquals("Streamed", (outcome as MatchFound).matches.single().title)
                // The first 3 s signature was too short for the service; the retry with over 4 s matched.
                assertEquals(2, server.requests)
                // The matched signature is longer than the server's 4,000 ms minimum, so the retry
                // carried more audio than the first request.
                assertEquals(true, outcome.signature.durationInMs > 4_000)
            } finally {
                System.clearProperty(ShazamServiceBaseUrlProvider.BASE_URL_PROPERTY)
            }
        }
    }

    @Test
    fun reportsEmptyAudio() = runBlocking {
        val session = session(ShazamTestAudio.customCatalog(1_000, 3_000))
        // The collector may subscribe after a given empty chunk is sent. The loop therefore keeps
        // sending empty chunks every 20 ms until the first outcome arrives, instead of relying on
        // timing.
        val first = async(Dispatchers.Default) { session.recognitionResults().first() }
        while (!first.isCompleted) {
            session.matchStream(ByteArray(0), 0, 0L)
            delay(20)
        }
        // The cast throws if the first outcome is not an error, failing the test.
        val error = first.await() as MatchErrorResult
        assertEquals(ErrorType.PROVIDED_EMPTY_AUDIO_DATA, error.error.errorType)
    }
}
