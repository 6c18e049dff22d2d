package me.tortalor.capricciolib.file.cache.db

import androidx.room.RoomDatabase
import cache.CacheDaoHolder

// Room database networkfilecache.sqlite (schema in app/db/migrations/DatabaseOpenDelegate).
abstract class NetworkFileCacheDatabase : RoomDatabase() {
    abstract fun cacheDao(): CacheDaoHolder
}
