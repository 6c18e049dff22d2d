/*
 * Builds a media-session title, artist, album and display subtitle from a playlist info,
 * preferring its tag info.
 */
package app.audio2

import androidx.media2.common.MediaMetadata
import media.MetadataBuilder

/** The media-session metadata of a playlist info (an entry of the now-playing list or of a playlist). */
class MetadataMapper(private val info: Map<out String?, Any?>) {
    fun toMetadata(): MediaMetadata {
        val tagInfo = info["tagInfo"] as? Map<*, *>
        // A tagInfo value wins whenever it is non-null, so a non-string tag value hides the info's
        // own value; blank text counts as missing.
        fun text(key: String): String? = ((tagInfo?.get(key) ?: info[key]) as? String)?.takeIf { it.isNotBlank() }
        val builder = MetadataBuilder(20)
        // The title is always set, to the tag title, else the raw name (not blank-checked), else
        // "".
        val title = text("title") ?: info["name"] as? String ?: ""
        builder.putString(MediaMetadata.METADATA_KEY_TITLE, title)
        builder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, title)
        val artist = text("artist")
        if (artist != null) builder.putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
        val album = text("albumTitle")
        if (album != null) builder.putString(MediaMetadata.METADATA_KEY_ALBUM, album)
        // Example: no artist and album "X" gives subtitle "X"; with neither, parentName is used
        // even when blank.
        val subtitle = artist ?: album ?: info["parentName"] as? String
        if (subtitle != null) builder.putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
        return builder.build()
    }
}
