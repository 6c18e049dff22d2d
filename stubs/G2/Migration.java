// Stand-in for androidx.room.RoomOpenHelper.Delegate under its R8 name G2.Migration: the schema work of a generated _Impl.
package G2;

import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Migration {
    public final int version;

    // The open delegates pass the schema version and a constant 2 that nothing reads.
    public Migration(int version, int unused) {
        this.version = version;
    }

    public abstract void createAllTables(SupportSQLiteDatabase db);

    public abstract void dropAllTables(SupportSQLiteDatabase db);

    public abstract void onCreate(SupportSQLiteDatabase db);

    public abstract void onOpen(SupportSQLiteDatabase db);

    public abstract void onPreMigrate(SupportSQLiteDatabase db);

    public abstract ValidationResult onValidateSchema(SupportSQLiteDatabase db);
}
