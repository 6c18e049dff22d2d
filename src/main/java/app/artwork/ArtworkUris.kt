/*
 * Makes one content URI per library song and records that song's parameters with the artwork
 * provider.
 */
package app.artwork

import android.net.Uri
import android.util.Base64
import me.tortalor.capricciolib.library.LibraryArtworkContentProvider

/** Content URIs under which LibraryArtworkContentProvider serves a library song's artwork. */
object ArtworkUris {
    @JvmStatic
    fun forFile(songId: Int): Uri {
        val encoded = Base64.encodeToString("song=|=$songId".toByteArray(Charsets.UTF_8), Base64.URL_SAFE)
        val uri = Uri.Builder().scheme("content").authority("me.tortalor.capriccio.library.artwork").path(encoded).build()
        // The same song id always encodes to the same URI, so a repeat call puts the same key
        // again.
        LibraryArtworkContentProvider.artworkParams.put(uri, mapOf("type" to "song", "songId" to songId.toString()))
        return uri
    }
}
