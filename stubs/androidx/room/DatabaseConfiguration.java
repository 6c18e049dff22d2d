// Stand-in for androidx.room.DatabaseConfiguration: what a generated _Impl needs to build its open helper.
package androidx.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

import E3.DatabaseCallback;

public class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Factory openHelperFactory;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final List<DatabaseCallback> callbacks;

    public DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory openHelperFactory,
                                 RoomDatabase.MigrationContainer migrationContainer, List<DatabaseCallback> callbacks) {
        this.context = context;
        this.name = name;
        this.openHelperFactory = openHelperFactory;
        this.migrationContainer = migrationContainer;
        this.callbacks = callbacks;
    }
}
