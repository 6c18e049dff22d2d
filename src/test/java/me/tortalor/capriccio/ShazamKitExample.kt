package me.tortalor.capriccio

import api.MatchErrorResult
import api.MatchFound
import api.MatchOutcome
import api.NoMatchFound
import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.catalog.custom.GZipBasedCustomCatalogInflater
import com.sytavio.shazamkit.internal.catalog.custom.InMemoryCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.MapBasedCustomCatalogContents
import com.sytavio.shazamkit.internal.catalog.custom.mapper.Base64Decoder
import com.sytavio.shazamkit.internal.catalog.custom.mapper.StringToRawCustomCatalogEntryMapper
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapperProvider
import com.sytavio.shazamkit.internal.catalog.shazam.client.ShazamServiceBaseUrlProvider
import com.sytavio.shazamkit.internal.injector.session.fixed.MatcherProviderInjector
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import com.sytavio.shazamkit.internal.session.fixed.MatcherBasedSession
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Base64
import java.util.Locale
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import w6.AudioConfig
import w6.RemoteCatalog

/**
 * ShazamKit by hand, doing the app's part of the SDK: signatures of WAV files (16-bit mono PCM at the file's rate)
 * from the signature generator, a custom catalog of the -Dcatalog WAVs (titled by their file names), and the
 * -Dsample WAV matched through a session; with -Dservice (and -Dtoken) the Shazam catalog of that recognition
 * service instead. Prints each match (title, offset) or no match. Without -Dsample it does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShazamKitExample {

    @Test
    fun run() = runBlocking {
        val sample = System.getProperty("sample")
        // Skipped, not failed, when -Dsample is not given.
        assumeTrue("no -Dsample file", !sample.isNullOrEmpty())
        val service = System.getProperty("service")
        val catalog = if (service != null) {
            // Set before the catalog and the session are created.
            System.setProperty(ShazamServiceBaseUrlProvider.BASE_URL_PROPERTY, service)
            // The token is read through the lambda, and is empty without -Dtoken.
            RemoteCatalog({ System.getProperty("token", "") }, Locale.US)
        } else {
            // -Dcatalog is a comma list. Empty entries are dropped, so no -Dcatalog gives an empty
            // catalog.
            customCatalog(System.getProperty("catalog", "").split(',').filter { it.isNotEmpty() }.map(::File))
        }
        val session = (MatcherBasedSession.create(catalog, MatcherProviderInjector.INSTANCE.matcherProvider())
            as ShazamKitResultSuccess).result
        println("$sample: " + describe(session.match(signature(File(sample)))))
    }

    private fun describe(outcome: MatchOutcome) = when (outcome) {
        is MatchFound -> outcome.matches.joinToString { "match \"${it.title}\" at ${it.offset} ms" }
        is NoMatchFound -> "no match"
        is MatchErrorResult -> "error ${outcome.error.errorType} (${outcome.error.cause})"
    }

    private suspend fun signature(wav: File) = AudioSystem.getAudioInputStream(wav).let { input ->
        val rate = input.format.sampleRate
        // Converted to signed 16-bit little-endian mono at the file's own rate.
        val pcm = AudioSystem.getAudioInputStream(AudioFormat(rate, 16, 1, true, false), input).readAllBytes()
        // Throws NoSuchElementException when the file's rate matches no AudioConfig entry.
        val config = AudioConfig.entries.first { it.sampleRateInHz == rate.toInt() }
        val generator = (SigxBasedSignatureGenerator.create(config) as ShazamKitResultSuccess).result
        // The whole file goes in as one append.
        generator.append(pcm, pcm.size, System.currentTimeMillis())
        generator.generateSignature()
    }

    // The custom catalog file as ShazamKit reads it: deflated JSON lines, one media item and one signature a song.
    private suspend fun customCatalog(songs: List<File>) = InMemoryCustomCatalog(
        1_000, 12_000, GZipBasedCustomCatalogInflater(StringToRawCustomCatalogEntryMapper(Base64Decoder)),
        MapBasedCustomCatalogContents(), Dispatchers.IO, Dispatchers.Default, SigXSearcherWrapperProvider()
    ).apply {
        val file = ByteArrayOutputStream()
        // nowrap = true writes raw deflate data with no zlib header or checksum.
        DeflaterOutputStream(file, Deflater(Deflater.DEFAULT_COMPRESSION, true)).bufferedWriter().use { out ->
            songs.forEachIndexed { id, wav ->
                val data = Base64.getEncoder().encodeToString(signature(wav).bytes)
                // The song's index is the id that pairs its media line with its signature line;
                // a.wav gets title "a".
                out.write("""{"id":"$id","type":"media","data":{"sh_title":"${wav.nameWithoutExtension}"}}""" + "\n")
                out.write("""{"id":"$id","type":"signature","data":"$data"}""" + "\n")
            }
        }
        // Prints what addFromCatalog returns for the whole file.
        println("catalog ${songs.map { it.nameWithoutExtension }}: " + addFromCatalog(ByteArrayInputStream(file.toByteArray())))
    }
}
