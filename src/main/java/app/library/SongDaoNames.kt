package app.library

import app.storage.SongFile
import app.storage.SongEntity
import app.storage.TypedHolder

// The library DAO (TypedHolder made with LibraryDatabase_Impl) under the names LibraryManager calls its members by:
// its database (first), its song insertion adapter (second) and its queries.
internal val TypedHolder.roomDatabase: Any? get() = first
internal val TypedHolder.insertionAdapter: Any? get() = second
internal fun TypedHolder.getMediaStoreSongs(): ArrayList<SongFile> = mediastoreFiles()
internal fun TypedHolder.findSongIdByPath(path: String?): Int? = mediastoreSongId(path)
internal fun TypedHolder.getSongsByAlbum(): ArrayList<SongEntity> = songsByAlbumAsc()
internal fun TypedHolder.getSongsByArtistAsc(): ArrayList<SongEntity> = songsByArtistAsc()
internal fun TypedHolder.getSongsByArtistDesc(): ArrayList<SongEntity> = songsByArtistDesc()
internal fun TypedHolder.getSongsByNameAsc(): ArrayList<SongEntity> = songsByNameAsc()
internal fun TypedHolder.getSongsByNameDesc(): ArrayList<SongEntity> = songsByNameDesc()
