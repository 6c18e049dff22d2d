// Stand-in for androidx.room.util.TableInfo under its R8 name g3.TableInfo: a table's schema, as declared or as read from SQLite.
package g3;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class TableInfo {
    public final String name;
    public final Map<String, ColumnInfo> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, ColumnInfo> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static TableInfo read(SupportSQLiteDatabase db, String tableName) {
        Map<String, ColumnInfo> columns = new HashMap<>();
        try (Cursor cursor = db.query("PRAGMA table_info(`" + tableName + "`)")) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(name, new ColumnInfo(cursor.getInt(cursor.getColumnIndexOrThrow("pk")), name,
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0, ColumnInfo.CREATED_FROM_DATABASE));
            }
        }
        return new TableInfo(tableName, columns, readForeignKeys(db, tableName), readIndices(db, tableName));
    }

    private static Set<ForeignKey> readForeignKeys(SupportSQLiteDatabase db, String tableName) {
        Map<Integer, String[]> heads = new TreeMap<>();
        Map<Integer, List<String>> from = new HashMap<>();
        Map<Integer, List<String>> to = new HashMap<>();
        try (Cursor cursor = db.query("PRAGMA foreign_key_list(`" + tableName + "`)")) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                heads.put(id, new String[] {cursor.getString(cursor.getColumnIndexOrThrow("table")),
                        cursor.getString(cursor.getColumnIndexOrThrow("on_delete")),
                        cursor.getString(cursor.getColumnIndexOrThrow("on_update"))});
                // Each key's columns go in cursor row order; Room sorts them by the seq column.
                from.computeIfAbsent(id, k -> new ArrayList<>()).add(cursor.getString(cursor.getColumnIndexOrThrow("from")));
                to.computeIfAbsent(id, k -> new ArrayList<>()).add(cursor.getString(cursor.getColumnIndexOrThrow("to")));
            }
        }
        Set<ForeignKey> keys = new HashSet<>();
        for (Map.Entry<Integer, String[]> head : heads.entrySet()) {
            String[] h = head.getValue();
            keys.add(new ForeignKey(h[0], h[1], h[2], from.get(head.getKey()), to.get(head.getKey())));
        }
        return keys;
    }

    /**
     * Never yields null; Room's reader returns null indices when an index can't be read, which
     * makes equals skip the index check.
     */
    private static Set<Index> readIndices(SupportSQLiteDatabase db, String tableName) {
        List<String[]> created = new ArrayList<>();
        try (Cursor cursor = db.query("PRAGMA index_list(`" + tableName + "`)")) {
            while (cursor.moveToNext()) {
                if ("c".equals(cursor.getString(cursor.getColumnIndexOrThrow("origin")))) {
                    created.add(new String[] {cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("unique")))});
                }
            }
        }
        Set<Index> indices = new HashSet<>();
        for (String[] index : created) {
            TreeMap<Integer, String> columns = new TreeMap<>();
            TreeMap<Integer, String> orders = new TreeMap<>();
            try (Cursor cursor = db.query("PRAGMA index_xinfo(`" + index[0] + "`)")) {
                while (cursor.moveToNext()) {
                    int cid = cursor.getInt(cursor.getColumnIndexOrThrow("cid"));
                    if (cid < 0 || cursor.getInt(cursor.getColumnIndexOrThrow("key")) == 0) {
                        continue;
                    }
                    int seqno = cursor.getInt(cursor.getColumnIndexOrThrow("seqno"));
                    columns.put(seqno, cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    orders.put(seqno, cursor.getInt(cursor.getColumnIndexOrThrow("desc")) > 0 ? "DESC" : "ASC");
                }
            }
            indices.add(new Index(index[0], new ArrayList<>(columns.values()), new ArrayList<>(orders.values()), "1".equals(index[1])));
        }
        return indices;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        if (!name.equals(other.name) || !columns.equals(other.columns) || !foreignKeys.equals(other.foreignKeys)) {
            return false;
        }
        return indices == null || other.indices == null || indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }
}
