package app.audio2

import android.media.MediaMetadataRetriever
import com.un4seen.bass.BASS
import java.nio.ByteBuffer

/**
 * Reads the tags of an opened file: from the file through [MediaMetadataRetriever] (title, artist, albumTitle,
 * albumArtist, genre, trackNumber, discNumber, albumArt) and its length from the BASS stream (duration, seconds).
 * Without a title the file's name stands in ("fileName").
 */
object MetadataReader {
    @JvmStatic
    fun read(name: String, parentName: String, stream: Int, charset: String, retriever: MediaMetadataRetriever?): HashMap<String?, Any?> {
        val tags = HashMap<String?, Any?>()
        tags["fileName"] = name
        if (retriever != null) {
            try {
                val keys = mapOf(
                    "title" to MediaMetadataRetriever.METADATA_KEY_TITLE,
                    "artist" to MediaMetadataRetriever.METADATA_KEY_ARTIST,
                    "albumTitle" to MediaMetadataRetriever.METADATA_KEY_ALBUM,
                    "albumArtist" to MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST,
                    "genre" to MediaMetadataRetriever.METADATA_KEY_GENRE,
                    "trackNumber" to MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER,
                    "discNumber" to MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER,
                )
                for ((tag, key) in keys) {
                    retriever.extractMetadata(key)?.takeIf { it.isNotEmpty() }?.let { tags[tag] = it }
                }
                retriever.embeddedPicture?.let { tags["albumArt"] = ByteBuffer.wrap(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    retriever.release()
                } catch (_: Exception) {
                }
            }
        }
        if (stream != 0) {
            val length = BASS.BASS_ChannelGetLength(stream, BASS.BASS_POS_BYTE)
            if (length >= 0) tags["duration"] = BASS.BASS_ChannelBytes2Seconds(stream, length)
        }
        return tags
    }
}
