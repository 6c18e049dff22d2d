package app.mapping

import app.storage.AlbumEntry
import app.storage.SongEntity

/** The library's songs and albums as the maps the library channel sends (and the Dart side sends back). */
object FloatMath {
    @JvmStatic
    fun serializeSong(song: SongEntity): Map<String, Any?> = mapOf(
        "songId" to song.songId,
        "name" to song.name,
        "fileSource" to song.fileSource,
        "fileName" to song.fileName,
        "fileParentName" to song.fileParentName,
        "path" to song.path,
        "artistName" to song.artistName,
        "albumName" to song.albumName,
        "albumArtistName" to song.albumArtistName,
        "genreName" to song.genreName,
        "discNo" to song.discNo,
        "trackNo" to song.trackNo,
        "duration" to song.duration,
        "iPodSongIdentifier" to song.iPodSongIdentifier,
    )

    @JvmStatic
    fun serializeAlbum(album: AlbumEntry): Map<String, Any?> = mapOf(
        "albumName" to album.name,
        "albumArtistName" to album.artistName,
        "numSongs" to album.numSongs,
    )
}

/** A library song as a queue item's file info (source, name, path, parent), keeping its song id. */
fun SongEntity.toMediaMap(): Map<String, Any?> = mapOf(
    "source" to fileSource,
    "isDirectory" to false,
    "isPlaylist" to false,
    "name" to (fileName ?: ""),
    "path" to path,
    "parentName" to (fileParentName ?: ""),
    "parentPath" to "",
    "songId" to songId,
)
