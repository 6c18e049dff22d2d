package app.storage

/** A genre of the library and how many songs it has (grouped from the Song table). */
class GenreEntry(
    @JvmField val name: String?,
    @JvmField val numSongs: Int,
)
