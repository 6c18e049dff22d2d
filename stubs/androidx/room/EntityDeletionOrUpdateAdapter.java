// Stand-in for androidx.room.EntityDeletionOrUpdateAdapter: updates or deletes entities through a shared statement.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final int handle(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}
