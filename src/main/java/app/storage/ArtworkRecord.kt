package app.storage

/**
 * A library song that has artwork: its id, where its file is (source "mediastore"/"local", file name, parent folder
 * name, path) and its stored thumbnail.
 */
class ArtworkRecord(
    @JvmField val songId: Int,
    @JvmField val type: String?,
    @JvmField val mediaId: String?,
    @JvmField val name: String?,
    @JvmField val path: String?,
    @JvmField val bytes: ByteArray?,
)
