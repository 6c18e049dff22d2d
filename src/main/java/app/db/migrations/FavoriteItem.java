/*
 * Holds one favourite as read from the Favorite table. FavoritesRepository.getAll builds these
 * from a cursor in itemOrder order, and since every field is final, an item is a snapshot of its
 * row at the time of the query.
 */
package app.db.migrations;

// A row of the Favorite table.
public final class FavoriteItem {
    public final int id;
    public final long itemOrder;
    public final String source;
    public final String identifier;
    public final String path;
    public final String fileId;
    public final String name;
    /**
     * Epoch milliseconds, taken from System.currentTimeMillis when FavoritesRepository.add inserts
     * the row.
     */
    public final long createdDate;

    public FavoriteItem(int id, long itemOrder, String source, String identifier, String path, String fileId, String name, long createdDate) {
        this.id = id;
        this.itemOrder = itemOrder;
        this.source = source;
        this.identifier = identifier;
        this.path = path;
        this.fileId = fileId;
        this.name = name;
        this.createdDate = createdDate;
    }

    // The column's name (sourceIdentifier), as FavoriteDeleteCoroutine reads it.
    public String getSourceIdentifier() {
        return identifier;
    }
}
