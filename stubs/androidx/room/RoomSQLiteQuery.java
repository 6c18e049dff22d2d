// Stand-in for androidx.room.RoomSQLiteQuery: a query with typed arguments, bound when the database compiles it.
package androidx.room;

import android.database.sqlite.SQLiteProgram;

public class RoomSQLiteQuery {
    private static final int NULL = 1;
    private static final int LONG = 2;
    private static final int DOUBLE = 3;
    private static final int STRING = 4;
    private static final int BLOB = 5;

    private final String sql;
    private final int argCount;
    private final int[] types;
    private final long[] longs;
    private final double[] doubles;
    private final String[] strings;
    private final byte[][] blobs;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.argCount = argCount;
        int size = argCount + 1;
        types = new int[size];
        longs = new long[size];
        doubles = new double[size];
        strings = new String[size];
        blobs = new byte[size][];
    }

    public static RoomSQLiteQuery acquire(int argCount, String sql) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    // acquire under the name R8 gave it.
    public static RoomSQLiteQuery b(int argCount, String sql) {
        return acquire(argCount, sql);
    }

    public String getSql() {
        return sql;
    }

    public int getArgCount() {
        return argCount;
    }

    public void bindNull(int index) {
        types[index] = NULL;
    }

    public void bindLong(int index, long value) {
        types[index] = LONG;
        longs[index] = value;
    }

    // bindLong under the name R8 gave it.
    public void h0(int index, long value) {
        bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        types[index] = DOUBLE;
        doubles[index] = value;
    }

    public void bindString(int index, String value) {
        types[index] = STRING;
        strings[index] = value;
    }

    // bindString under the name R8 gave it.
    public void X(int index, String value) {
        bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        types[index] = BLOB;
        blobs[index] = value;
    }

    public void bindTo(SQLiteProgram program) {
        for (int index = 1; index <= argCount; index++) {
            switch (types[index]) {
                case LONG:
                    program.bindLong(index, longs[index]);
                    break;
                case DOUBLE:
                    program.bindDouble(index, doubles[index]);
                    break;
                case STRING:
                    program.bindString(index, strings[index]);
                    break;
                case BLOB:
                    program.bindBlob(index, blobs[index]);
                    break;
                default:
                    program.bindNull(index);
                    break;
            }
        }
    }

    // Room pools its queries; here each acquire makes a new one, so release only drops the arguments.
    public void release() {
        for (int index = 0; index <= argCount; index++) {
            types[index] = 0;
            strings[index] = null;
            blobs[index] = null;
        }
    }
}
