/*
 * Supplies the audio fixtures the other tests build on: seeded noise, signatures generated from
 * it, catalog files, and an InMemoryCustomCatalog wired from its concrete parts. catalogFile calls
 * signature for each entry. A catalog and a later query made from the same bytes therefore pass
 * through the same generator.
 */
package com.sytavio.shazamkit.internal

import api.RecognitionSignature
import api.ShazamKitResultSuccess
import com.sytavio.shazamkit.internal.catalog.custom.GZipBasedCustomCatalogInflater
import com.sytavio.shazamkit.internal.catalog.custom.InMemoryCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.MapBasedCustomCatalogContents
import com.sytavio.shazamkit.internal.catalog.custom.mapper.Base64Decoder
import com.sytavio.shazamkit.internal.catalog.custom.mapper.StringToRawCustomCatalogEntryMapper
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapper
import com.sytavio.shazamkit.internal.injector.catalog.custom.sigx.SigXSearcherWrapperProviderInjector
import com.sytavio.shazamkit.internal.session.SigxBasedSignatureGenerator
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import w6.AudioConfig

/** Test audio: 16 kHz 16-bit mono noise, the same for the same seed. */
internal object ShazamTestAudio {
    const val RATE = 16_000
    const val CHUNK = RATE / 10 * 2

    /**
     * Two bytes per sample: 2.0 s gives 32,000 samples, or 64,000 bytes.
     */
    fun pcm(seconds: Double, seed: Int): ByteArray = Random(seed).nextBytes((seconds * RATE).toInt() * 2)

    /**
     * Cuts at a sample boundary: 2.5 s drops the first 80,000 bytes. toInt rounds any fractional
     * sample down.
     */
    fun ByteArray.from(seconds: Double): ByteArray = copyOfRange((seconds * RATE).toInt() * 2, size)

    fun signature(pcm: ByteArray): RecognitionSignature = runBlocking {
        // Each call creates a new generator, so no audio from an earlier call is mixed in. The
        // cast throws if create does not succeed.
        val generator = (SigxBasedSignatureGenerator.create(AudioConfig.SAMPLE_RATE_16000)
            as ShazamKitResultSuccess).result
        generator.append(pcm, pcm.size, 1_000L)
        generator.generateSignature()
    }

    /** A custom catalog file: one media line per id and one signature line per reference audio. */
    fun catalogFile(entries: List<Pair<String, ByteArray>>, media: List<Pair<String, String>>): ByteArray {
        val out = ByteArrayOutputStream()
        // With nowrap set to true, Deflater writes raw deflate with no zlib header. use closes the
        // stream, which finishes the deflate data before out is read.
        DeflaterOutputStream(out, Deflater(Deflater.DEFAULT_COMPRESSION, true)).use { deflate ->
            val lines = media.map { (id, json) -> """{"id":"$id","type":"media","data":$json}""" } +
                entries.map { (id, pcm) ->
                    val data = Base64.getEncoder().encodeToString(signature(pcm).bytes)
                    """{"id":"$id","type":"signature","data":"$data"}"""
                }
            // Media lines come before signature lines, one JSON object per line.
            deflate.write(lines.joinToString("\n").toByteArray())
        }
        return out.toByteArray()
    }

    /**
     * The cast gives the provider the function type the constructor expects. Because it is
     * unchecked, a mismatch would surface only when the function is called.
     */
    @Suppress("UNCHECKED_CAST")
    fun customCatalog(minimumMs: Long, maximumMs: Long) = InMemoryCustomCatalog(
        minimumMs,
        maximumMs,
        GZipBasedCustomCatalogInflater(StringToRawCustomCatalogEntryMapper(Base64Decoder)),
        MapBasedCustomCatalogContents(),
        Dispatchers.IO,
        Dispatchers.Default,
        SigXSearcherWrapperProviderInjector.INSTANCE.sigXSearcherWrapperProvider()
            as (Array<RawSignature>) -> SigXSearcherWrapper
    )
}
