package app.library;

/** The companion object of the library's enums (AlbumField, SongField, SortOrder); they keep their lookup maps themselves. */
public final class MediaSearchHelper {
}
