package cache;

import androidx.room.RoomDatabase;

// DAO of NetworkFileCacheDatabase (networkfilecache.sqlite): the Cache table.
public final class CacheDaoHolder {
    public final RoomDatabase database;

    public CacheDaoHolder(RoomDatabase database) {
        this.database = database;
    }
}
