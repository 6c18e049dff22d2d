/*
 * Moves and deletes favorites, with OrderedRows keeping itemOrder gapless. removeById reads the
 * whole row, deletes it and closes the gap behind it, then returns what it read. delete finds the
 * favoriteId that matches the four file fields and runs removeById inside its own transaction. The
 * static functions take the DAO explicitly, while delete uses the instance's own database.
 */
package app.db.migrations;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.db.OrderedRows;

// DAO of FavoriteDatabase (filefavorite.sqlite): the Favorite table, kept in a gapless itemOrder.
public final class FavoriteDao {
    public final RoomDatabase database;
    public final RoomDatabase db;

    public FavoriteDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
    }

    // Moves the favorite fromFavoriteId to the place of toFavoriteId.
    public static void moveFavorite(FavoriteDao dao, int fromFavoriteId, int toFavoriteId) {
        // No scope: the whole Favorite table shares one order sequence.
        OrderedRows.move(dao.database, "Favorite", "favoriteId", "itemOrder", null, null, fromFavoriteId, toFavoriteId);
    }

    // Deletes the favorite and returns it, or null if there was none.
    public static FavoriteItem removeById(FavoriteDao dao, int favoriteId) {
        // The row is read first, both to return it and because its itemOrder is needed to close
        // the gap after the delete.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT favoriteId, itemOrder, source, sourceIdentifier, path, fileId, name, createdDate FROM Favorite WHERE favoriteId = ?");
        query.bindLong(1, favoriteId);
        FavoriteItem item = null;
        Cursor cursor = dao.database.query(query, null);
        try {
            if (cursor.moveToFirst()) {
                // Column indexes follow the SELECT list: 0 is favoriteId, 1 itemOrder, 7
                // createdDate.
                item = new FavoriteItem(cursor.getInt(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getLong(7));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // With no matching row, nothing is deleted and null is returned.
        if (item != null) {
            OrderedRows.execute(dao.database, "DELETE FROM Favorite WHERE favoriteId = ?", favoriteId);
            OrderedRows.closeGap(dao.database, "Favorite", "itemOrder", null, null, item.itemOrder);
        }
        return item;
    }

    // Deletes the favorite of this file or folder, if there is one.
    public void delete(String source, String sourceIdentifier, String path, String fileId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(4, "SELECT favoriteId FROM Favorite WHERE source = ? AND sourceIdentifier = ? AND path = ? AND fileId = ?");
        query.bindString(1, source);
        query.bindString(2, sourceIdentifier);
        query.bindString(3, path);
        query.bindString(4, fileId);
        Integer favoriteId = null;
        Cursor cursor = database.query(query, null);
        try {
            if (cursor.moveToFirst()) {
                favoriteId = cursor.getInt(0);
            }
        } finally {
            cursor.close();
            query.release();
        }
        if (favoriteId != null) {
            // The delete and the gap closing commit together or not at all; the lookup above runs
            // outside the transaction.
            database.beginTransaction();
            try {
                removeById(this, favoriteId);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
