/*
 * Shared by both Song adapters. The insert passes first = 2 (after songId) and fills 2 to 15; the
 * update passes 1 and fills 1 to 14.
 */
package app.storage

import androidx.sqlite.db.SupportSQLiteStatement

// Binds a song's columns, in the Song table's order, from the given first index on.
internal fun SupportSQLiteStatement.bindSong(song: SongEntity, first: Int) {
    // A null name or fileSource binds an empty string, while the other texts bind NULL.
    val texts = listOf(song.name ?: "", song.fileSource ?: "", song.fileName, song.fileParentName, song.path, song.artistName,
        song.albumName, song.albumArtistName, song.genreName, song.discNo, song.trackNo)
    texts.forEachIndexed { i, text -> if (text == null) bindNull(first + i) else bindString(first + i, text) }
    val duration = song.duration
    if (duration == null) bindNull(first + 11) else bindDouble(first + 11, duration)
    val identifier = song.iPodSongIdentifier
    if (identifier == null) bindNull(first + 12) else bindString(first + 12, identifier)
    val artwork = song.artworkThumbnail
    if (artwork == null) bindNull(first + 13) else bindBlob(first + 13, artwork)
}

/**
 * Its order and its count of fourteen must match bindSong's indices and the placeholders of both
 * adapters.
 */
internal const val SONG_COLUMNS = "`name`,`fileSource`,`fileName`,`fileParentName`,`path`,`artistName`,`albumName`,`albumArtistName`,`genreName`,`discNo`,`trackNo`,`duration`,`iPodSongIdentifier`,`artworkThumbnail`"
