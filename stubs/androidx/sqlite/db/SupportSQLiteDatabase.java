// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (with the work of its FrameworkSQLiteDatabase), over android.database.sqlite.
package androidx.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;

public class SupportSQLiteDatabase {
    private final SQLiteDatabase delegate;

    public SupportSQLiteDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public Cursor query(String sql) {
        return delegate.rawQuery(sql, null);
    }

    // Binds the query's typed arguments to the compiled program, as FrameworkSQLiteDatabase does.
    public Cursor query(RoomSQLiteQuery query, CancellationSignal signal) {
        return delegate.rawQueryWithFactory((db, driver, editTable, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, editTable, program);
        }, query.getSql(), new String[0], null, signal);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return new SupportSQLiteStatement(delegate.compileStatement(sql));
    }

    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }

    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    public boolean isOpen() {
        return delegate.isOpen();
    }
}
