// Stand-in for the Shazam recognition service (its catalog match API): a small working replacement on localhost.
package shazamservice

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.shazamkit.internal.catalog.custom.sigx.SigXSearcherWrapper
import com.sytavio.sig.SampleRate
import com.sytavio.sig.SigOptions
import com.sytavio.sig.SigType
import com.sytavio.sigx.SigX
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem

/**
 * Answers `POST /v1/catalog/{storefront}/match` like the Shazam service: a bearer [developerToken] is required
 * (401 otherwise), the body's `signature.uri` must be a base64 `data:` URI of a SigX signature (else exception
 * `sh.001`) of at least one second (else `sh.002`). A signature shorter than [minimumMatchDurationMs] gets no match
 * but a retry asking for that much audio; a longer one is searched among the [add]ed songs and answered with the
 * song's shazam-song and Apple Music resources, or with no match.
 */
class RecognitionServer(
    private val developerToken: String,
    private val minimumMatchDurationMs: Long = 0
) : Closeable {

    /** A song of the catalog, with the signature of its whole audio. */
    class Song(
        val id: String,
        val signature: ByteArray,
        val title: String,
        val artist: String,
        val appleMusicId: String? = null,
        val appleMusicUrl: String? = null,
        val shazamUrl: String? = null,
        val artworkUrl: String? = null,
        val artworkWidth: Int? = null,
        val artworkHeight: Int? = null,
        val genres: List<String> = emptyList(),
        val isrc: String? = null,
        val explicit: Boolean = false
    )

    private val songs = mutableListOf<Song>()
    private val gson = Gson()
    private val requestCount = AtomicInteger()
    private var server: HttpServer? = null

    /** Match requests answered so far. */
    val requests: Int get() = requestCount.get()

    @Synchronized
    fun add(song: Song) {
        songs += song
    }

    /** Starts serving on a free port of localhost; returns the base URL. */
    fun start(): String {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        httpServer.createContext("/v1/catalog/") { exchange -> exchange.use { handle(it) } }
        httpServer.start()
        server = httpServer
        return "http://localhost:${httpServer.address.port}/"
    }

    override fun close() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
        if (exchange.requestMethod != "POST" || path.size != 4 || path[3] != "match") {
            return reply(exchange, 404, mapOf("errors" to listOf(mapOf("status" to "404"))))
        }
        if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $developerToken") {
            return reply(exchange, 401, mapOf("errors" to listOf(mapOf("status" to "401"))))
        }
        requestCount.incrementAndGet()
        val uri = runCatching {
            JsonParser.parseString(exchange.requestBody.readBytes().decodeToString())
                .asJsonObject["signature"].asJsonObject["uri"].asString
        }.getOrNull()
        val signature = uri?.takeIf { it.startsWith(URI_PREFIX) }
            ?.let { runCatching { Base64.getDecoder().decode(it.removePrefix(URI_PREFIX)) }.getOrNull() }
        val seconds = signature?.let { SigX.sampleSeconds(it) }
            ?: return reply(exchange, 200, exceptions(INVALID_SIGNATURE))
        val durationMs = (seconds * 1000).toLong()
        if (durationMs < MINIMUM_SIGNATURE_MS) return reply(exchange, 200, exceptions(INVALID_DURATION))
        if (durationMs < minimumMatchDurationMs) {
            val retry = mapOf("retryInMilliseconds" to minimumMatchDurationMs, "recordingIntermissionInMilliseconds" to 0)
            return reply(exchange, 200, mapOf("results" to mapOf("matches" to emptyList<Any>(), "retry" to retry)))
        }
        val catalog = synchronized(this) { songs.toList() }
        val hit = SigXSearcherWrapper(catalog.map { RawSignature(it.signature) }.toTypedArray())
            .use { it.search(RawSignature(signature)) }
            ?: return reply(exchange, 200, mapOf("results" to mapOf("matches" to emptyList<Any>())))
        reply(exchange, 200, matchBody(catalog[hit.id.toInt()], hit))
    }

    private fun matchBody(song: Song, hit: SigXSearcherWrapper.Result): Map<String, Any> {
        val shazamSong = mapOf(
            "id" to song.id,
            "type" to "shazam-songs",
            "href" to "/v1/catalog/shazam-songs/${song.id}",
            "attributes" to listOfNotNull("name" to song.title, "artistName" to song.artist, song.shazamUrl?.let { "shazamUrl" to it }).toMap(),
            "relationships" to mapOf("songs" to mapOf("data" to listOfNotNull(song.appleMusicId?.let { mapOf("id" to it, "type" to "songs") }))),
            "meta" to mapOf("offsetInSeconds" to hit.offset_seconds, "speedSkew" to hit.tskew, "frequencySkew" to hit.fskew)
        )
        val resources = mutableMapOf<String, Any>("shazam-songs" to mapOf(song.id to shazamSong))
        song.appleMusicId?.let { appleMusicId ->
            val artwork = song.artworkUrl?.let {
                listOfNotNull("url" to it, song.artworkWidth?.let { w -> "width" to w }, song.artworkHeight?.let { h -> "height" to h }).toMap()
            }
            val attributes = listOfNotNull(
                "name" to song.title,
                "artistName" to song.artist,
                song.appleMusicUrl?.let { "url" to it },
                artwork?.let { "artwork" to it },
                "genreNames" to song.genres,
                song.isrc?.let { "isrc" to it },
                if (song.explicit) "contentRating" to "explicit" else null
            ).toMap()
            resources["songs"] = mapOf(appleMusicId to mapOf("id" to appleMusicId, "type" to "songs", "attributes" to attributes))
        }
        return mapOf("results" to mapOf("matches" to listOf(mapOf("id" to song.id))), "resources" to resources)
    }

    private fun exceptions(code: String) = mapOf("results" to mapOf("exceptions" to listOf(mapOf("code" to code))))

    private fun reply(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private companion object {
        const val URI_PREFIX = "data:audio/vnd.shazam.sig;base64,"
        const val MINIMUM_SIGNATURE_MS = 1_000L
        const val INVALID_SIGNATURE = "sh.001"
        const val INVALID_DURATION = "sh.002"
    }
}

/**
 * Runs the service until the process ends: `token artist song.wav...`, each song by that artist, titled by its file
 * name, its signature made from its 16-bit mono PCM at the file's rate. Prints the -Dservice and -Dtoken to give
 * ShazamKit.
 */
fun main(args: Array<String>) {
    val server = RecognitionServer(args[0])
    args.drop(2).map(::File).forEachIndexed { id, wav ->
        val input = AudioSystem.getAudioInputStream(wav)
        val rate = input.format.sampleRate
        val pcm = AudioSystem.getAudioInputStream(AudioFormat(rate, 16, 1, true, false), input).readAllBytes()
        val signature = SigX(SigType.PROGRESSIVE, SampleRate.fromInt(rate.toInt()), SigOptions.NORMAL)
            .apply { flow(pcm, pcm.size / 2) }.getSignature()
        server.add(RecognitionServer.Song("$id", signature, wav.nameWithoutExtension, args[1]))
    }
    println("-Dservice=${server.start()} -Dtoken=${args[0]}")
}
