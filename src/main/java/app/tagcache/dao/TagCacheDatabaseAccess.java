package app.tagcache.dao;

import androidx.room.RoomDatabase;

// DAO of TagCacheDatabase (tagcache.sqlite): the TagCache table. Its callers query through `database`.
public final class TagCacheDatabaseAccess {
    public final RoomDatabase database;

    public TagCacheDatabaseAccess(RoomDatabase database) {
        this.database = database;
    }
}
