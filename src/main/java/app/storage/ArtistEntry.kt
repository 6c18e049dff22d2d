package app.storage

/** An artist of the library and how many songs it has (grouped from the Song table). */
class ArtistEntry(
    @JvmField val name: String?,
    @JvmField val numSongs: Int,
)
