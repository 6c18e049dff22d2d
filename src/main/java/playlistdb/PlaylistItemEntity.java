package playlistdb;

// A PlaylistItem row to insert; itemOrder -1 lets the DAO place it.
public final class PlaylistItemEntity {
    public final int playlistId;
    public final String name;
    public final String playlistInfoJson;
    public long itemOrder;

    public PlaylistItemEntity(int playlistId, String name, String playlistInfoJson, long itemOrder) {
        this.playlistId = playlistId;
        this.name = name;
        this.playlistInfoJson = playlistInfoJson;
        this.itemOrder = itemOrder;
    }
}
