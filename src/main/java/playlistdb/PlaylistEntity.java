package playlistdb;

// A row of the Playlist table, with the number of its items.
public final class PlaylistEntity {
    public final int id;
    public final int numSongs;
    public final String name;
    public final long playlistOrder;

    public PlaylistEntity(int id, int numSongs, String name, long playlistOrder) {
        this.id = id;
        this.numSongs = numSongs;
        this.name = name;
        this.playlistOrder = playlistOrder;
    }
}
