// Stand-in for androidx.room.RoomDatabase (with its Builder and MigrationContainer), over the sqlite stand-in.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import E3.DatabaseCallback;

public abstract class RoomDatabase {
    // The open database, set by the generated open delegate's onOpen.
    public volatile SupportSQLiteDatabase db;
    public List<DatabaseCallback> callbacks;
    private SupportSQLiteOpenHelper openHelper;
    private final InvalidationTracker invalidationTracker;

    public RoomDatabase() {
        invalidationTracker = createTableTracker();
    }

    protected abstract InvalidationTracker createTableTracker();

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    public abstract List<?> getAutoMigrations(LinkedHashMap<Class<?>, Object> autoMigrationSpecs);

    public abstract Set<Class<?>> getRequiredAutoMigrationSpecs();

    public abstract Map<Class<?>, List<Class<?>>> getRequiredTypeConverters();

    /**
     * Unlike Room's init, this does no type-converter or auto-migration-spec checks and passes an
     * empty spec map, so getAutoMigrations sees no specs.
     */
    public void init(DatabaseConfiguration config) {
        for (Object migration : getAutoMigrations(new LinkedHashMap<>())) {
            config.migrationContainer.addMigrations((Migration) migration);
        }
        openHelper = createOpenHelper(config);
        callbacks = config.callbacks;
    }

    // Called by the open delegate once the database is open.
    public void init(SupportSQLiteDatabase database) {
        invalidationTracker.internalInit(database);
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    // Room forbids plain calls inside a suspending transaction; this code never starts one, so there is nothing to refuse.
    public void assertNotSuspendingTransaction() {
    }

    /**
     * Room also refuses main-thread calls, syncs the invalidation tracker's triggers and may begin
     * a non-exclusive transaction under write-ahead logging; this stub only begins one on the
     * writable database.
     */
    public void beginTransaction() {
        openHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    /**
     * Room refreshes the invalidation tracker after the outermost transaction ends; nothing here
     * notifies observers.
     */
    public void endTransaction() {
        openHelper.getWritableDatabase().endTransaction();
    }

    public boolean inTransaction() {
        return openHelper.getWritableDatabase().inTransaction();
    }

    /**
     * Room checks for main-thread access before querying; there is no such check here.
     */
    public Cursor query(RoomSQLiteQuery query, CancellationSignal signal) {
        return openHelper.getWritableDatabase().query(query, signal);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return openHelper.getWritableDatabase().compileStatement(sql);
    }

    /**
     * Room's close acts only while the database is open and also stops multi-instance invalidation
     * under a close lock; this stub closes the helper directly.
     */
    public void close() {
        openHelper.close();
    }

    // The same members under the names R8 gave them, as e3.m_2 (LibraryManager) and room.Database (TypedHolder) call them.
    public void b() {
        assertNotSuspendingTransaction();
    }

    public void c() {
        beginTransaction();
    }

    public void k() {
        endTransaction();
    }

    public Cursor m(RoomSQLiteQuery query, CancellationSignal signal) {
        return query(query, signal);
    }

    public void n() {
        setTransactionSuccessful();
    }

    public void assertNotSuspending() {
        assertNotSuspendingTransaction();
    }

    public SupportSQLiteStatement compile(String sql) {
        return compileStatement(sql);
    }

    public void markSuccessful() {
        setTransactionSuccessful();
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private final MigrationContainer migrationContainer = new MigrationContainer();

        public Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            migrationContainer.addMigrations(migrations);
            return this;
        }

        // Instantiates the generated <Name>_Impl class beside the database class, as Room does.
        public T build() {
            String fullName = klass.getName();
            String packageName = klass.getPackage() == null ? "" : klass.getPackage().getName();
            String simple = packageName.isEmpty() ? fullName : fullName.substring(packageName.length() + 1);
            String implName = (packageName.isEmpty() ? "" : packageName + ".") + simple.replace('.', '_') + "_Impl";
            T database;
            try {
                database = klass.cast(Class.forName(implName, true, klass.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + implName, e);
            }
            database.init(new DatabaseConfiguration(context, name, new FrameworkSQLiteOpenHelperFactory(), migrationContainer, new ArrayList<>()));
            return database;
        }
    }

    public static class MigrationContainer {
        private final Map<Integer, TreeMap<Integer, Migration>> migrations = new HashMap<>();

        public void addMigrations(Migration... added) {
            for (Migration migration : added) {
                migrations.computeIfAbsent(migration.startVersion, k -> new TreeMap<>()).put(migration.endVersion, migration);
            }
        }

        // The shortest chain of migrations from start to end (largest step first, as Room picks), or null if none.
        public List<Migration> findMigrationPath(int start, int end) {
            if (start == end) {
                return new ArrayList<>();
            }
            boolean upgrade = end > start;
            List<Migration> result = new ArrayList<>();
            while (upgrade ? start < end : start > end) {
                TreeMap<Integer, Migration> targets = migrations.get(start);
                if (targets == null) {
                    return null;
                }
                boolean found = false;
                for (int target : upgrade ? targets.descendingKeySet() : targets.keySet()) {
                    if (upgrade ? target <= end && target > start : target >= end && target < start) {
                        result.add(targets.get(target));
                        start = target;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return null;
                }
            }
            return result;
        }
    }
}
