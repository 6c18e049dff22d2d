/*
 * Matches generated audio against an in-memory custom catalog built with ShazamTestAudio. The
 * first test writes a catalog file holding two noise tracks and their media JSON, and loads it. It
 * then opens a MatcherBasedSession over the catalog and matches a slice of one track and an
 * unrelated clip. The second test feeds bytes that do not inflate and expects a read error.
 */
package com.sytavio.shazamkit.internal

import api.MatchFound
import api.NoMatchFound
import api.ShazamKitError
import api.ShazamKitResultFailure
import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.ShazamTestAudio.from
import com.sytavio.shazamkit.internal.injector.session.fixed.MatcherProviderInjector
import com.sytavio.shazamkit.internal.session.fixed.MatcherBasedSession
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import w6.ErrorType

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomCatalogTest {

    @Test
    fun matchesASignatureAgainstALoadedCatalog() = runBlocking {
        val first = ShazamTestAudio.pcm(6.0, seed = 10)
        val second = ShazamTestAudio.pcm(6.0, seed = 11)
        val file = ShazamTestAudio.catalogFile(
            entries = listOf("t1" to first, "t2" to second),
            media = listOf(
                "t1" to """{"sh_title":"First","sh_artist":"Band"}""",
                "t2" to """{"sh_title":"Second","sh_artist":"Band","label":"Own"}"""
            )
        )
        // The catalog takes 1,000 to 5,000 ms as its minimum and maximum, and the two-second
        // queries fall inside that range.
        val catalog = ShazamTestAudio.customCatalog(1_000, 5_000)
        assertTrue(catalog.addFromCatalog(ByteArrayInputStream(file)) is ShazamKitResultSuccess)
        val session = (MatcherBasedSession.create(catalog, MatcherProviderInjector.INSTANCE.matcherProvider())
            as ShazamKitResultSuccess).result

        // Two seconds of the second track, from 2.5 s on.
        val found = session.match(ShazamTestAudio.signature(second.from(2.5).copyOf(64_000))) as MatchFound
        // The query starts at byte 80,000 (2.5 × 16,000 × 2). Its 64,000 bytes are 32,000 samples,
        // which is two seconds.
        val track = found.matches.single()
        assertEquals("Second", track.title)
        // Media fields beyond title and artist, such as label, stay in the item's map.
        assertEquals("Own", track.source.mediaItem.readOnlyMap["label"])
        // The offset is in milliseconds: 2,500, with a tolerance of 1.
        assertEquals(2_500f, track.offset!!, 1f)

        val unknown = ShazamTestAudio.signature(ShazamTestAudio.pcm(2.0, seed = 12))
        // Noise from a third seed matches nothing in the catalog.
        assertTrue(session.match(unknown) is NoMatchFound)
    }

    @Test
    fun reportsACatalogThatCannotBeRead() = runBlocking {
        val catalog = ShazamTestAudio.customCatalog(1_000, 5_000)
        // Plain text is not deflate data. Reading it fails, and the failure carries
        // DEVICE_IO_ERROR.
        val result = catalog.addFromCatalog(ByteArrayInputStream("not deflated".toByteArray()))
        assertEquals(ErrorType.DEVICE_IO_ERROR, ((result as ShazamKitResultFailure).error as ShazamKitError).errorType)
    }
}
