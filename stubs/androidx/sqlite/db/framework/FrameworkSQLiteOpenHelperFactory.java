// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory: open helpers over android.database.sqlite.SQLiteOpenHelper.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new Helper(configuration);
    }

    static final class Helper implements SupportSQLiteOpenHelper {
        private final String name;
        private final OpenHelper openHelper;

        Helper(SupportSQLiteOpenHelper.Configuration configuration) {
            this.name = configuration.name;
            this.openHelper = new OpenHelper(configuration);
        }

        @Override
        public String getDatabaseName() {
            return name;
        }

        @Override
        public SupportSQLiteDatabase getWritableDatabase() {
            return openHelper.wrap(openHelper.getWritableDatabase());
        }

        @Override
        public SupportSQLiteDatabase getReadableDatabase() {
            return openHelper.wrap(openHelper.getReadableDatabase());
        }

        @Override
        public void close() {
            openHelper.close();
        }
    }

    /**
     * Unlike the library's helper, onConfigure is not overridden, so the callback's onConfigure
     * never runs.
     */
    static final class OpenHelper extends SQLiteOpenHelper {
        private final SupportSQLiteOpenHelper.Callback callback;
        private SQLiteDatabase wrapped;
        private SupportSQLiteDatabase wrapper;

        OpenHelper(SupportSQLiteOpenHelper.Configuration configuration) {
            // The library passes an error handler that forwards corruption to the callback's
            // onCorruption; with null here, SQLiteOpenHelper uses the framework's default handler.
            super(configuration.context, configuration.name, null, configuration.callback.version);
            this.callback = configuration.callback;
        }

        synchronized SupportSQLiteDatabase wrap(SQLiteDatabase db) {
            if (wrapped != db) {
                wrapped = db;
                wrapper = new SupportSQLiteDatabase(db);
            }
            return wrapper;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.onCreate(wrap(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onDowngrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            callback.onOpen(wrap(db));
        }
    }
}
