/*
 * Changes playlists and their items through static functions that take the DAO, with OrderedRows
 * doing the order bookkeeping on its database. Each change keeps the order gapless. Additions take
 * the next free order; deletions read a row's order first and close the gap afterwards; moves
 * shift the rows in between. Items are written through the constructor's insertion adapter after
 * insertItems has numbered them. replaceItems deletes first so that numbering starts again at 0.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import playlistdb.PlaylistItemEntity;

// DAO of PlaylistDatabase (userplaylist.sqlite): playlists and their items, each kept in a gapless order.
// The callers run these inside a transaction of `database`.
public final class PlaylistDao {
    public final RoomDatabase database;
    public final RoomDatabase db;
    public final EntityInsertionAdapter<PlaylistItemEntity> insertionAdapterOfPlaylistItem;

    public PlaylistDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
        this.insertionAdapterOfPlaylistItem = new EntityInsertionAdapter<PlaylistItemEntity>(database) {
            @Override
            protected String createQuery() {
                // Because bind() passes 0 here, nullif turns the id into NULL and SQLite assigns a
                // new playlistItemId for each row. A constraint conflict aborts the statement.
                return "INSERT OR ABORT INTO `PlaylistItem` (`playlistItemId`,`playlistId`,`itemOrder`,`name`,`playlistInfoJson`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PlaylistItemEntity entity) {
                statement.bindLong(1, 0);
                statement.bindLong(2, entity.playlistId);
                // itemOrder comes from the entity as insertItems set it, not from the database.
                statement.bindLong(3, entity.itemOrder);
                statement.bindString(4, entity.name);
                statement.bindString(5, entity.playlistInfoJson);
            }
        };
    }

    // Adds a playlist at the end of the list and returns its id.
    public static long insertPlaylist(PlaylistDao dao, String name) {
        // With no scope, the next order spans the whole table: orders 0, 1 and 2 give 3, and an
        // empty table gives 0.
        long order = OrderedRows.nextOrder(dao.database, "Playlist", "playlistOrder", null, null);
        SupportSQLiteStatement statement = dao.database.compileStatement("INSERT INTO `Playlist` (`name`,`playlistOrder`) VALUES (?,?)");
        statement.bindString(1, name);
        statement.bindLong(2, order);
        return statement.executeInsert();
    }

    public static void rename(PlaylistDao dao, int playlistId, String name) {
        SupportSQLiteStatement statement = dao.database.compileStatement("UPDATE `Playlist` SET `name` = ? WHERE `playlistId` = ?");
        statement.bindString(1, name);
        statement.bindLong(2, playlistId);
        statement.executeUpdateDelete();
    }

    // Deletes a playlist with its items.
    public static void deleteById(PlaylistDao dao, int playlistId) {
        // The order has to be read before the row is deleted; an unknown id returns here and
        // nothing is deleted.
        Long order = OrderedRows.orderOf(dao.database, "Playlist", "playlistId", "playlistOrder", playlistId);
        if (order == null) {
            return;
        }
        OrderedRows.execute(dao.database, "DELETE FROM `PlaylistItem` WHERE `playlistId` = ?", playlistId);
        OrderedRows.execute(dao.database, "DELETE FROM `Playlist` WHERE `playlistId` = ?", playlistId);
        // Deleting order 1 of 0..3 turns 2 and 3 into 1 and 2.
        OrderedRows.closeGap(dao.database, "Playlist", "playlistOrder", null, null, order);
    }

    // Moves the playlist fromPlaylistId to the place of toPlaylistId.
    public static void reorder(PlaylistDao dao, int fromPlaylistId, int toPlaylistId) {
        OrderedRows.move(dao.database, "Playlist", "playlistId", "playlistOrder", null, null, fromPlaylistId, toPlaylistId);
    }

    // Moves the item fromItemId to the place of toItemId in the playlist.
    public static void move(PlaylistDao dao, int playlistId, int fromItemId, int toItemId) {
        // The shift of the rows in between is limited to this playlist's items.
        OrderedRows.move(dao.database, "PlaylistItem", "playlistItemId", "itemOrder", "playlistId", playlistId, fromItemId, toItemId);
    }

    // Deletes the items with the given ids (non-integers are skipped).
    public static void deleteItems(PlaylistDao dao, List<?> playlistItemIds) {
        for (Object id : playlistItemIds) {
            // Numbers of any type are accepted and truncated by intValue, so 5.9 becomes 5.
            if (!(id instanceof Number)) {
                continue;
            }
            int itemId = ((Number) id).intValue();
            Integer playlistId = null;
            Long order = null;
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT `playlistId`, `itemOrder` FROM `PlaylistItem` WHERE `playlistItemId` = ?");
            query.bindLong(1, itemId);
            Cursor cursor = dao.database.query(query, null);
            try {
                if (cursor.moveToFirst()) {
                    playlistId = cursor.getInt(0);
                    order = cursor.getLong(1);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // An id with no row is skipped. This also covers a duplicate id whose row an earlier
            // pass already deleted.
            if (playlistId == null) {
                continue;
            }
            OrderedRows.execute(dao.database, "DELETE FROM `PlaylistItem` WHERE `playlistItemId` = ?", itemId);
            // The gap is closed in the item's own playlist, as read above.
            OrderedRows.closeGap(dao.database, "PlaylistItem", "itemOrder", "playlistId", playlistId, order);
        }
    }

    // Appends the items to the end of the playlist.
    public static void insertItems(PlaylistDao dao, int playlistId, List<PlaylistItemEntity> items) {
        // Read once and then counted up: with items at 0..4, three new items get 5, 6 and 7. The
        // given entities are changed in place.
        long order = OrderedRows.nextOrder(dao.database, "PlaylistItem", "itemOrder", "playlistId", playlistId);
        for (PlaylistItemEntity item : items) {
            item.itemOrder = order++;
        }
        dao.insertionAdapterOfPlaylistItem.insert(items);
    }

    // Replaces every item of the playlist by the given ones, in their order.
    public static void replaceItems(PlaylistDao dao, int playlistId, List<PlaylistItemEntity> items) {
        OrderedRows.execute(dao.database, "DELETE FROM `PlaylistItem` WHERE `playlistId` = ?", playlistId);
        // Since the old items are gone, nextOrder starts at 0 and the new items take 0..n-1 in
        // list order.
        insertItems(dao, playlistId, items);
    }
}
