// Stand-in for androidx.room.SharedSQLiteStatement: one compiled statement, reused while it is not in use. R8 merged
// the generated subclasses into one class made with a kind (TypedHolder's song DAO makes kind 5); it stands here too.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public class SharedSQLiteStatement {
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private final RoomDatabase database;
    private final int kind;
    private volatile SupportSQLiteStatement statement;

    public SharedSQLiteStatement(RoomDatabase database) {
        this(database, -1);
    }

    public SharedSQLiteStatement(RoomDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    // Subclasses name their statement; the merged kinds' statements are not known, and nothing here executes them.
    protected String createQuery() {
        throw new UnsupportedOperationException("No statement for kind " + kind);
    }

    public SupportSQLiteStatement acquire() {
        if (lock.compareAndSet(false, true)) {
            if (statement == null) {
                statement = database.compileStatement(createQuery());
            }
            return statement;
        }
        return database.compileStatement(createQuery());
    }

    public void release(SupportSQLiteStatement released) {
        if (released == statement) {
            lock.set(false);
        }
    }
}
