/*
 * Reads and writes rows of the Effect table through a Room database. Reads use a pooled
 * RoomSQLiteQuery, and the cursor and query are released in a finally block. Writes use either the
 * reusable statements built in the constructor or statements compiled per call. effectOrder holds
 * each effect's place in the list: insert fills it, getAll sorts by it and updateStrength swaps
 * it.
 */
package app.effect;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.OrderedRows;

// DAO of CustomEffectDatabase (customsoundeffects.sqlite): the Effect table.
public final class EffectDao {
    public final RoomDatabase database;
    public final RoomDatabase db;
    /**
     * Each is compiled once per DAO and handed out through acquire and release, so repeated
     * updates reuse one prepared statement.
     */
    public final SharedSQLiteStatement deleteEffectStatement;
    public final SharedSQLiteStatement updateEffectStatement;
    public final SharedSQLiteStatement updateDescriptionStatement;
    private final SharedSQLiteStatement updateEffectArrayStatement;

    public EffectDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
        this.deleteEffectStatement = statement(database, "DELETE FROM Effect WHERE effectId = ?");
        this.updateEffectStatement = statement(database, "UPDATE Effect SET serverEffectCode = ?, serverUserCode = ?, author = ? WHERE effectId = ?");
        this.updateDescriptionStatement = statement(database, "UPDATE Effect SET description = ? WHERE effectId = ?");
        this.updateEffectArrayStatement = statement(database, "UPDATE Effect SET effectArrayJson = ? WHERE effectId = ?");
    }

    /**
     * Builds an anonymous SharedSQLiteStatement whose createQuery returns the fixed SQL; Room
     * compiles that SQL lazily when the statement is first acquired.
     */
    private static SharedSQLiteStatement statement(RoomDatabase database, String sql) {
        return new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return sql;
            }
        };
    }

    /**
     * The column name is spliced into the SQL text rather than bound, and here it is only given
     * literal names. Null comes back both when no row matches and when the column is SQL NULL.
     */
    private String readText(String column, int effectId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT " + column + " FROM Effect WHERE effectId = ?");
        query.bindLong(1, effectId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // The effect's component list (effectArrayJson), or null if there is no such effect.
    public String getEffectJson(int effectId) {
        return readText("effectArrayJson", effectId);
    }

    public void saveEffectJson(int effectId, String json) {
        // The shared statement is released in finally even if the update throws, so the next
        // caller can acquire it again.
        SupportSQLiteStatement statement = updateEffectArrayStatement.acquire();
        try {
            statement.bindString(1, json);
            statement.bindLong(2, effectId);
            statement.executeUpdateDelete();
        } finally {
            updateEffectArrayStatement.release(statement);
        }
    }

    /**
     * getData, setData, getComponentsJson and setComponentsJson are other names for the same read
     * and write of effectArrayJson.
     */
    public String getData(int effectId) {
        return getEffectJson(effectId);
    }

    public void setData(int effectId, String json) {
        saveEffectJson(effectId, json);
    }

    public String getComponentsJson(int effectId) {
        return getEffectJson(effectId);
    }

    public void setComponentsJson(int effectId, String json) {
        saveEffectJson(effectId, json);
    }

    // Sets one key of the effect's data info (effectDataInfoJson).
    public void setValue(int effectId, String key, Object value) {
        // A missing effect or a NULL info column makes this return without writing anything.
        String json = readText("effectDataInfoJson", effectId);
        if (json == null) {
            return;
        }
        // If the stored text is not valid JSON, the exception is swallowed and the row stays as it
        // was.
        try {
            JSONObject info = new JSONObject(json);
            // A null value is stored as JSONObject.NULL so the key stays present; org.json's put
            // with a plain null would remove the key instead.
            info.put(key, value == null ? JSONObject.NULL : JSONObject.wrap(value));
            SupportSQLiteStatement statement = database.compileStatement("UPDATE Effect SET effectDataInfoJson = ? WHERE effectId = ?");
            statement.bindString(1, info.toString());
            statement.bindLong(2, effectId);
            statement.executeUpdateDelete();
        } catch (JSONException ignored) {
        }
    }

    // Adds an effect at the end of the list (effectOrder) and returns its effectId.
    public long insert(EffectForInsertion effect) {
        // A caller-supplied effectOrder of zero or more is used as is; a negative one, such as -1,
        // lets OrderedRows.nextOrder choose the position.
        long order = effect.getEffectOrder() >= 0 ? effect.getEffectOrder() : OrderedRows.nextOrder(database, "Effect", "effectOrder", null, null);
        SupportSQLiteStatement statement = database.compileStatement("INSERT INTO Effect (serverEffectCode, serverParentEffectCode, serverUserCode, name, author, description, tags, createdDate, modifiedDate, effectDataInfoJson, effectArrayJson, effectOrder) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        // Nullable text columns go through bindText; name and the two JSON columns are bound with
        // bindString, so they must not be null.
        bindText(statement, 1, effect.getServerEffectCode());
        bindText(statement, 2, effect.getServerParentEffectCode());
        bindText(statement, 3, effect.getServerUserCode());
        statement.bindString(4, effect.getName());
        bindText(statement, 5, effect.getAuthor());
        bindText(statement, 6, effect.getDescription());
        bindText(statement, 7, effect.getTags());
        // Dates are stored as epoch milliseconds, and findById and getAll rebuild them with new
        // Date.
        statement.bindLong(8, effect.getCreatedDate().getTime());
        statement.bindLong(9, effect.getModifiedDate().getTime());
        statement.bindString(10, effect.getEffectDataInfoJson());
        statement.bindString(11, effect.getEffectArrayJson());
        statement.bindLong(12, order);
        // executeInsert returns the new row's id, or -1 if SQLite did not insert the row.
        return statement.executeInsert();
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        // bindString does not accept null, so a missing value is bound explicitly as SQL NULL.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    // The effect with its data, or null if there is no such effect.
    public Effect findById(int effectId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT effectId, serverEffectCode, serverParentEffectCode, serverUserCode, name, author, description, tags, createdDate, modifiedDate, effectDataInfoJson, effectArrayJson, effectOrder FROM Effect WHERE effectId = ?");
        query.bindLong(1, effectId);
        Cursor cursor = database.query(query, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Indexes follow the SELECT list: 4 is name, 8 and 9 are the dates, 10 and 11 are the
            // two JSON columns, and 12 is effectOrder.
            return new Effect(cursor.getInt(0), text(cursor, 1), text(cursor, 2), text(cursor, 3), cursor.getString(4), text(cursor, 5),
                    text(cursor, 6), text(cursor, 7), new Date(cursor.getLong(8)), new Date(cursor.getLong(9)), cursor.getString(10),
                    cursor.getString(11), cursor.getLong(12));
        } finally {
            cursor.close();
            query.release();
        }
    }

    // Every effect without its data, in list order.
    public List<EffectWithoutData> getAll() {
        // The two JSON columns are left out, so the indexes shift: effectOrder is column 10 here
        // but 12 in findById.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(0, "SELECT effectId, serverEffectCode, serverParentEffectCode, serverUserCode, name, author, description, tags, createdDate, modifiedDate, effectOrder FROM Effect ORDER BY effectOrder ASC");
        Cursor cursor = database.query(query, null);
        try {
            List<EffectWithoutData> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(new EffectWithoutData(cursor.getInt(0), text(cursor, 1), text(cursor, 2), text(cursor, 3), cursor.getString(4),
                        text(cursor, 5), text(cursor, 6), text(cursor, 7), new Date(cursor.getLong(8)), new Date(cursor.getLong(9)), cursor.getLong(10)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // Renames the effect.
    public void rename(int effectId, String name) {
        SupportSQLiteStatement statement = database.compileStatement("UPDATE Effect SET name = ? WHERE effectId = ?");
        statement.bindString(1, name);
        statement.bindLong(2, effectId);
        statement.executeUpdateDelete();
    }

    // Swaps the places (effectOrder) of two effects.
    public static void updateStrength(EffectDao dao, int fromEffectId, int toEffectId) {
        // Both orders are read before either update, so the second write still sees the original
        // value. For example, with from at 3 and to at 7, fromEffectId gets 7 and toEffectId gets
        // 3.
        Long from = OrderedRows.orderOf(dao.database, "Effect", "effectId", "effectOrder", fromEffectId);
        Long to = OrderedRows.orderOf(dao.database, "Effect", "effectId", "effectOrder", toEffectId);
        // If either effect is missing, neither row changes.
        if (from == null || to == null) {
            return;
        }
        OrderedRows.execute(dao.database, "UPDATE Effect SET effectOrder = ? WHERE effectId = ?", to, fromEffectId);
        OrderedRows.execute(dao.database, "UPDATE Effect SET effectOrder = ? WHERE effectId = ?", from, toEffectId);
    }
}
