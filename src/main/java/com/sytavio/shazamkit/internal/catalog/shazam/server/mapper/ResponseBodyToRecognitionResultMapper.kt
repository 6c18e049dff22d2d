/*
 * Converts a parsed recognition response into a RecognitionResult. invoke turns each server match
 * into a Match through buildRichMatch. That method resolves the match id through the resource
 * lookup tables to a Shazam song, then to its first resolvable song and that song's first
 * resolvable music video. Their attributes are packed into a keyed media map. Artwork URLs come
 * from the injected mapArtworkToURL function, and retry hints are copied across.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper

import com.sytavio.shazamkit.internal.catalog.model.Match
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Artwork
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Resources
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResourcesSongAttributes
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody
import api.MediaItem
import api.RecognitionSignature
import java.net.URL

internal class ResponseBodyToRecognitionResultMapper(
    private val mapArtworkToURL: (Artwork) -> URL?
) : (RecognitionSignature, ResponseBody) -> RecognitionResult {

    override fun invoke(
        signature: RecognitionSignature,
        responseBody: ResponseBody
    ): RecognitionResult {
        // mapNotNull drops matches without an id. The filter runs after building, so the title and
        // artist it checks may have fallen back to the Shazam song's attributes.
        val matches = responseBody.results?.matches.orEmpty().mapNotNull { match ->
            buildRichMatch(match, responseBody.resources, signature)
        }.filter(::containsMinimumDescriptionForAMatch)

        // Integer division truncates the intermission: 2500 ms gives 2 seconds, and a missing
        // intermission gives 0.
        return RecognitionResult(
            matches = matches,
            retryInMilliseconds = responseBody.results?.retry?.retryInMilliseconds,
            retryAfterInSeconds = ((responseBody.results?.retry?.recordingIntermissionInMilliseconds
                ?: 0L) / MILLIS_IN_A_SECOND).toInt()
        )
    }

    private fun containsMinimumDescriptionForAMatch(match: Match): Boolean =
        with(match.mediaItem) {
            !title.isNullOrBlank() && !artist.isNullOrBlank()
        }

    private fun buildRichMatch(
        match: com.sytavio.shazamkit.internal.catalog.shazam.server.model.Match,
        resources: Resources?,
        signature: RecognitionSignature
    ): Match? {
        val matchId = match.id ?: return null

        val shazamSong = resources?.shazamSongs?.shazamSongs?.get(matchId)

        // Song keys absent from the songs table are skipped, so the first key that resolves wins
        // rather than simply the first key.
        val matchedSong = shazamSong?.relationships?.songs?.data
            .orEmpty()
            .mapNotNull { songKey ->
                resources?.songs?.songs?.get(songKey.id)
            }.firstOrNull()

        val musicVideo = matchedSong?.relationships?.musicVideos?.data
            .orEmpty()
            .mapNotNull { musicVideoKey ->
                resources?.musicVideos?.resourcesMusicVideos?.get(musicVideoKey.id)
            }.firstOrNull()

        // Only non-null values are stored, except the id and the genres
        val media = LinkedHashMap<String, Any>().apply {
            put("sh_shazamID", matchId)
            (matchedSong?.attributes?.name ?: shazamSong?.attributes?.name)
                ?.let { put("sh_title", it) }
            (matchedSong?.attributes?.artistName ?: shazamSong?.attributes?.artistName)
                ?.let { put("sh_subtitle", it) }
            (matchedSong?.attributes?.artistName ?: shazamSong?.attributes?.artistName)
                ?.let { put("sh_artist", it) }
            shazamSong?.attributes?.shazamUrl?.let(::URL)?.let { put("sh_webURL", it) }
            matchedSong?.attributes?.url?.let(::URL)?.let { put("sh_appleMusicURL", it) }
            matchedSong?.id?.let { put("sh_appleMusicID", it) }
            // Artwork the mapper rejects becomes null and leaves no sh_artworkURL entry.
            matchedSong?.attributes?.artwork?.let(mapArtworkToURL)?.let { put("sh_artworkURL", it) }
            musicVideo?.attributes?.url?.let(::URL)?.let { put("sh_videoURL", it) }
            put("sh_genres", matchedSong?.attributes?.genreNames ?: listOf<String>())
            // Stores true only when contentRating equals "explicit", and false for any other
            // rating including null. The key is absent only when there is no matched song or
            // attributes.
            matchedSong?.attributes?.isRatingExplicit()?.let { put("sh_explicitContent", it) }
            matchedSong?.attributes?.isrc?.let { put("sh_isrc", it) }
        }.toMap()

        // The timestamp comes from the signature sent, not from the response, so every match in
        // one result shares it.
        return Match(
            offsetInSeconds = shazamSong?.meta?.offsetInSeconds,
            speedSkew = shazamSong?.meta?.speedSkew,
            frequencySkew = shazamSong?.meta?.frequencySkew,
            matchOffsetTimestamp = signature.timestamp,
            mediaItem = MediaItem(readOnlyMap = media)
        )
    }

    private fun ResourcesSongAttributes.isRatingExplicit(): Boolean =
        contentRating == RATING_EXPLICIT

    private companion object {
        const val RATING_EXPLICIT = "explicit"
        const val MILLIS_IN_A_SECOND = 1000
    }
}
