// Stand-in for androidx.room.Room (databaseBuilder), under the name MainApplication imports.
package database;

import android.content.Context;

import androidx.room.RoomDatabase;

public final class DatabaseBuilders {
    private DatabaseBuilders() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        // A blank name passes here; Room's databaseBuilder throws on it.
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
