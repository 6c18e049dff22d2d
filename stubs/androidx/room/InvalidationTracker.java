// Stand-in for androidx.room.InvalidationTracker: it knows the tables; nothing here observes them, so no triggers are set.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Map;
import java.util.Set;

public class InvalidationTracker {
    public final RoomDatabase database;
    public final String[] tableNames;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }

    /**
     * Room's own tracker sets up its temporary change-log table here; this stub does nothing.
     */
    public void internalInit(SupportSQLiteDatabase database) {
    }
}
