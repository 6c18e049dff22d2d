/*
 * Matches signatures through RemoteCatalog against a local RecognitionServer. Before each test the
 * server gets one song, stored with its signature bytes and media fields, and starts. The address
 * it returns is put into the system property named by
 * ShazamServiceBaseUrlProvider.BASE_URL_PROPERTY. After each test the server is closed and the
 * property cleared. match builds a new catalog and session on every call, and its token lambda
 * returns whatever token that call passes.
 */
package com.sytavio.shazamkit.internal

import api.MatchErrorResult
import api.MatchFound
import api.RecognitionSignature
import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.ShazamTestAudio.from
import com.sytavio.shazamkit.internal.catalog.shazam.client.ShazamServiceBaseUrlProvider
import com.sytavio.shazamkit.internal.injector.session.fixed.MatcherProviderInjector
import com.sytavio.shazamkit.internal.session.fixed.MatcherBasedSession
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shazamservice.RecognitionServer
import w6.ErrorType
import w6.RemoteCatalog

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteCatalogTest {
    private val song = ShazamTestAudio.pcm(8.0, seed = 20)
    private val server = RecognitionServer("token-1")

    @Before
    fun startServer() {
        server.add(
            RecognitionServer.Song(
                "555", ShazamTestAudio.signature(song).bytes, "Remote Song", "Remote Artist",
                appleMusicId = "am9", appleMusicUrl = "https://music.example/am9",
                artworkUrl = "https://art.example/{w}x{h}.{f}", artworkWidth = 1600, artworkHeight = 1000,
                genres = listOf("Pop"), isrc = "XX0000000001", explicit = true
            )
        )
        // The property must be set before match builds a catalog, which is why it is set here in
        // Before.
        System.setProperty(ShazamServiceBaseUrlProvider.BASE_URL_PROPERTY, server.start())
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty(ShazamServiceBaseUrlProvider.BASE_URL_PROPERTY)
    }

    private fun match(signature: RecognitionSignature, token: String = "token-1") = runBlocking {
        val catalog = RemoteCatalog({ token }, Locale.GERMANY)
        val session = (MatcherBasedSession.create(catalog, MatcherProviderInjector.INSTANCE.matcherProvider())
            as ShazamKitResultSuccess).result
        session.match(signature)
    }

    @Test
    fun matchesThroughTheShazamService() {
        // Three seconds in is byte 96,000. The slice of 3 × 16,000 × 2 = 96,000 bytes is three
        // seconds long, and it is expected back at offset 3,000.
        val found = match(ShazamTestAudio.signature(song.from(3.0).copyOf(3 * ShazamTestAudio.RATE * 2))) as MatchFound
        val track = found.matches.single()
        val media = track.source.mediaItem.readOnlyMap
        assertEquals("Remote Song", track.title)
        assertEquals(3_000f, track.offset!!, 1f)
        assertEquals("555", media["sh_shazamID"])
        assertEquals("Remote Artist", media["sh_artist"])
        assertEquals("am9", media["sh_appleMusicID"])
        // Artwork is capped at 800 px high, the width scaled alike.
        assertEquals(URL("https://art.example/1280x800.jpg"), media["sh_artworkURL"])
        assertEquals(listOf("Pop"), media["sh_genres"])
        assertEquals(true, media["sh_explicitContent"])
    }

    @Test
    fun mapsServiceErrorsToMatchErrors() {
        fun errorOf(signature: RecognitionSignature, token: String = "token-1") =
            (match(signature, token) as MatchErrorResult).error.errorType

        val valid = ShazamTestAudio.signature(song.copyOf(3 * ShazamTestAudio.RATE * 2))
        // Any token other than token-1 gives INVALID_DEVELOPER_TOKEN.
        assertEquals(ErrorType.INVALID_DEVELOPER_TOKEN, errorOf(valid, token = "wrong"))
        // Bytes that are not a generated signature give INVALID_SIGNATURE.
        assertEquals(ErrorType.INVALID_SIGNATURE, errorOf(RecognitionSignature("noise".toByteArray(), 3_000, valid.timestamp)))
        // 8,000 bytes are 4,000 samples, a quarter second, which gives INVALID_SIGNATURE_DURATION.
        assertEquals(ErrorType.INVALID_SIGNATURE_DURATION, errorOf(ShazamTestAudio.signature(song.copyOf(8_000))))
        // This case runs last, because the closed server stays closed for the rest of the test.
        // The request that cannot complete maps to MATCH_ATTEMPT_FAILED.
        server.close()
        assertEquals(ErrorType.MATCH_ATTEMPT_FAILED, errorOf(valid))
    }
}
