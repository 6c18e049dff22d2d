package app.storage

// A row of the library's Song table (medialibrary.sqlite).
data class SongEntity(
    var songId: Int?,
    val name: String?,
    var fileSource: String?,
    var fileName: String?,
    var fileParentName: String?,
    var path: String?,
    val artistName: String?,
    val albumName: String?,
    val albumArtistName: String?,
    val genreName: String?,
    val discNo: String?,
    val trackNo: String?,
    val duration: Double?,
    val iPodSongIdentifier: String?,
    val artworkThumbnail: ByteArray?,
) {
    // The same columns under the names the queue, the media browser and the tag cache read them by.
    val id: Int? get() = songId
    val fileId: Int? get() = songId
    val title: String? get() = name
    val artist: String? get() = artistName
    val album: String? get() = albumName
    val albumArtist: String? get() = albumArtistName
    val genre: String? get() = genreName
    val trackNumber: String? get() = trackNo
    val discNumber: String? get() = discNo
}
