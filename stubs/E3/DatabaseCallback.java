// Stand-in for androidx.room.RoomDatabase.Callback under its R8 name E3.DatabaseCallback (its empty onOpen left static by R8).
package E3;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class DatabaseCallback {
    public static void onOpen(SupportSQLiteDatabase db) {
    }
}
