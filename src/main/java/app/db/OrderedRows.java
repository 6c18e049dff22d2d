package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

// Keeps the order column of a table's rows a gapless 0..n-1 sequence, within one scope (a playlist, or the whole table).
public final class OrderedRows {
    private OrderedRows() {
    }

    // The order of the row with the given id, or null if there is none.
    public static Long orderOf(RoomDatabase database, String table, String idColumn, String orderColumn, int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT `" + orderColumn + "` FROM `" + table + "` WHERE `" + idColumn + "` = ?");
        query.bindLong(1, id);
        Cursor cursor = database.query(query, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // The order a new last row of the scope takes.
    public static long nextOrder(RoomDatabase database, String table, String orderColumn, String scope, Integer scopeId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(scopeId == null ? 0 : 1,
                "SELECT IFNULL(MAX(`" + orderColumn + "`) + 1, 0) FROM `" + table + "`" + (scopeId == null ? "" : " WHERE `" + scope + "` = ?"));
        if (scopeId != null) {
            query.bindLong(1, scopeId);
        }
        Cursor cursor = database.query(query, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // Moves the row fromId to where the row toId stands; the rows between shift by one toward the gap it leaves.
    public static void move(RoomDatabase database, String table, String idColumn, String orderColumn, String scope, Integer scopeId, int fromId, int toId) {
        Long from = orderOf(database, table, idColumn, orderColumn, fromId);
        Long to = orderOf(database, table, idColumn, orderColumn, toId);
        if (from == null || to == null || from.longValue() == to.longValue()) {
            return;
        }
        String where = scopeId == null ? "" : "`" + scope + "` = " + scopeId + " AND ";
        if (from < to) {
            execute(database, "UPDATE `" + table + "` SET `" + orderColumn + "` = `" + orderColumn + "` - 1 WHERE " + where
                    + "`" + orderColumn + "` > ? AND `" + orderColumn + "` <= ?", from, to);
        } else {
            execute(database, "UPDATE `" + table + "` SET `" + orderColumn + "` = `" + orderColumn + "` + 1 WHERE " + where
                    + "`" + orderColumn + "` >= ? AND `" + orderColumn + "` < ?", to, from);
        }
        execute(database, "UPDATE `" + table + "` SET `" + orderColumn + "` = ? WHERE `" + idColumn + "` = ?", to, (long) fromId);
    }

    // Closes the gap a removed row of the given order left in its scope.
    public static void closeGap(RoomDatabase database, String table, String orderColumn, String scope, Integer scopeId, long removedOrder) {
        String where = scopeId == null ? "" : "`" + scope + "` = " + scopeId + " AND ";
        execute(database, "UPDATE `" + table + "` SET `" + orderColumn + "` = `" + orderColumn + "` - 1 WHERE " + where
                + "`" + orderColumn + "` > ?", removedOrder);
    }

    public static int execute(RoomDatabase database, String sql, long... args) {
        SupportSQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            statement.bindLong(i + 1, args[i]);
        }
        return statement.executeUpdateDelete();
    }
}
