package app.audio2

import java.util.HashMap

/**
 * One entry of the now-playing list or of a user playlist: the playlist info of a file (its "source",
 * "name", "path", "fileId", "parentName", ..., "tagInfo"), as the file channel and the library make it.
 */
class MediaItem2 @JvmOverloads constructor(info: Map<String, Any?>? = null) {
    var metadata: Map<String, Any?> = if (info != null) HashMap(info) else HashMap()

    fun getName(): String? = metadata["name"] as String?

    /** The playlist info as it is kept in the now-playing list and in playlists; [keepAll] is accepted for the callers. */
    fun toPlaylistInfo(keepAll: Boolean): Map<String, Any?> = HashMap(metadata)

    fun toMap(keepAll: Boolean): Map<String, Any?> = toPlaylistInfo(keepAll)

    override fun equals(other: Any?): Boolean = other is MediaItem2 && other.metadata == metadata

    override fun hashCode(): Int = metadata.hashCode()
}
