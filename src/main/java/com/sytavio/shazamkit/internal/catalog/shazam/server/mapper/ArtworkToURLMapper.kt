/*
 * Turns an artwork record into a concrete image URL by filling the width, height and format
 * placeholders in its URL template. invoke first rejects records with a blank URL, or with a
 * placeholder whose dimension is missing. It then caps the height at MAX_HEIGHT and shrinks the
 * width by the same factor so the proportions hold. Finally it substitutes the placeholders and
 * builds the URL.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.mapper

import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Artwork
import java.net.URL

internal object ArtworkToURLMapper : (Artwork) -> URL? {
    private const val FORMAT = "jpg"

    private const val MAX_HEIGHT = 800

    private const val WIDTH_TOKEN = "{w}"
    private const val HEIGHT_TOKEN = "{h}"
    private const val FORMAT_TOKEN = "{f}"

    override fun invoke(artwork: Artwork): URL? {
        // Rejected records yield null, so callers simply omit the artwork rather than failing.
        if (isInvalidArtwork(artwork)) return null

        val url = requireNotNull(artwork.url)
        val height = artwork.height?.let { if (it > MAX_HEIGHT) MAX_HEIGHT else it }
        // Factor by which the height was capped, applied to the width as well
        val aspectRatio = artwork.height?.let { artworkHeight ->
            if (artworkHeight > MAX_HEIGHT) {
                // For 1200x1600 artwork the factor is 800/1600 = 0.5, giving width 600 and height
                // 800. Without a height the factor stays 1 and the width passes through unchanged.
                MAX_HEIGHT.toFloat() / artworkHeight.toFloat()
            } else {
                artworkHeight.toFloat() / artworkHeight.toFloat()
            }
        } ?: 1f
        val width = artwork.width?.let { originalWidth ->
            (originalWidth * aspectRatio).toInt()
        }

        val urlWithArtworkSize = url.replaceTokenIfPresent(WIDTH_TOKEN, width)
            .replaceTokenIfPresent(HEIGHT_TOKEN, height)

        return URL(urlWithArtworkSize.replace(FORMAT_TOKEN, FORMAT))
    }

    private fun isInvalidArtwork(artwork: Artwork): Boolean {
        if (artwork.url.isNullOrBlank()) return true
        val url = requireNotNull(artwork.url)
        val invalid = when {
            url.contains(WIDTH_TOKEN) && artwork.width == null -> true
            url.contains(HEIGHT_TOKEN) && artwork.height == null -> true
            else -> false
        }
        return invalid
    }

    private fun String.replaceTokenIfPresent(token: String, replacement: Int?): String {
        if (!contains(token)) return this
        // isInvalidArtwork already rules out a placeholder without its dimension, so this check
        // only fires on direct misuse.
        requireNotNull(replacement) { "String contained $token but no replacement was passed" }
        return replace(token, "$replacement")
    }
}
