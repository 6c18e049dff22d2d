// Stand-in for androidx.work.impl.WorkDatabase_Impl, WorkManager's Room database, as far as the shared open delegate names it.
package androidx.work.impl;

import androidx.room.RoomDatabase;

public abstract class WorkDatabase_Impl extends RoomDatabase {
    public static int t;
}
