// Stand-in for androidx.sqlite.db.SupportSQLiteStatement (with the work of its FrameworkSQLiteStatement), over android.database.sqlite.
package androidx.sqlite.db;

import android.database.sqlite.SQLiteStatement;

/**
 * Wraps a framework SQLiteStatement as a class, not androidx's interface, and lacks
 * simpleQueryFor*, clearBindings and close.
 */
public class SupportSQLiteStatement {
    private final SQLiteStatement delegate;

    public SupportSQLiteStatement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    public void execute() {
        delegate.execute();
    }

    public int executeUpdateDelete() {
        return delegate.executeUpdateDelete();
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }
}
