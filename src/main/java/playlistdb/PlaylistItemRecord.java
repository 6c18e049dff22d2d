/*
 * Holds one PlaylistItem row as read back. The constructor takes both ids as int and boxes them
 * into the Integer fields, so objects built through it always carry non-null ids.
 */
package playlistdb;

// A PlaylistItem row as read back.
public final class PlaylistItemRecord {
    public final Integer playlistItemId;
    public final String name;
    public final Integer playlistId;
    public final String playlistInfoJson;
    public final long itemOrder;

    public PlaylistItemRecord(int playlistItemId, String name, int playlistId, String playlistInfoJson, long itemOrder) {
        this.playlistItemId = playlistItemId;
        this.name = name;
        this.playlistId = playlistId;
        this.playlistInfoJson = playlistInfoJson;
        this.itemOrder = itemOrder;
    }
}
