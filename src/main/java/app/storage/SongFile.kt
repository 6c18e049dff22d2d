package app.storage

/** Where a library song's file is: its id, source ("mediastore", ...), file name, parent folder name and path. */
class SongFile(
    @JvmField val songId: Int,
    @JvmField val fileSource: String?,
    @JvmField val fileName: String?,
    @JvmField val fileParentName: String?,
    @JvmField val path: String?,
)
