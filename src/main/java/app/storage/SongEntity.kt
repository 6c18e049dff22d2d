package app.storage

// A row of the library's Song table (medialibrary.sqlite).
data class SongEntity(
    val songId: Int?,
    val name: String?,
    val fileSource: String?,
    val fileName: String?,
    val fileParentName: String?,
    val path: String?,
    val artistName: String?,
    val albumName: String?,
    val albumArtistName: String?,
    val genreName: String?,
    val discNo: String?,
    val trackNo: String?,
    val duration: Double?,
    val iPodSongIdentifier: String?,
    val artworkThumbnail: ByteArray?,
)
