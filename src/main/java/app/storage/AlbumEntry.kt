package app.storage

/** An album of the library: its name, its album artist and how many songs it has (grouped from the Song table). */
class AlbumEntry(
    @JvmField val name: String?,
    @JvmField val artistName: String?,
    @JvmField val numSongs: Int,
)
